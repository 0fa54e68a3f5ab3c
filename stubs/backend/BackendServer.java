/*
 * Stand-in for the app's backend and for the store's app details pages, which can't be had here:
 * a small HTTP server on 127.0.0.1 that answers only from the data files in its folder.
 *   GET  /service/app_link/...            -> the file at that path under the folder
 *   POST /app/ouradsfolder (requestword=X) -> the file app/ouradsfolder/X
 *   GET  /store/apps/details?id=PKG       -> a details page for PKG's version in versions.properties
 * A file "<path>.status" beside a path holds the HTTP status to answer with; an unknown path or
 * package answers 404. The app is pointed at it through the libmylibrary stand-in's system
 * properties and AppUtils.storeDetailsUrl.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class BackendServer {
    public static final String STORE_PATH = "store/apps/details?id=";

    private final HttpServer server;
    private volatile Path dataDir;

    private BackendServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) answering from dataDir. */
    public static BackendServer start(Path dataDir, int port) throws IOException {
        return new BackendServer(dataDir, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setDataDir(Path dataDir) {
        this.dataDir = dataDir;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = null;
        int status = 200;
        if (path.contains("..")) {
            status = 404;
        } else if (path.equals("store/apps/details")) {
            String version = versions().getProperty(query(exchange.getRequestURI().getRawQuery(), "id"));
            if (version == null) status = 404;
            else body = "<html><body><div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div>"
                    + "<span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">" + version
                    + "</span></div></span></div></body></html>";
        } else {
            if (exchange.getRequestMethod().equals("POST")) {
                try (InputStream in = exchange.getRequestBody()) {
                    path += "/" + query(new String(in.readAllBytes(), StandardCharsets.UTF_8), "requestword");
                }
            }
            Path file = dataDir.resolve(path);
            Path statusFile = dataDir.resolve(path + ".status");
            if (Files.isRegularFile(statusFile)) status = Integer.parseInt(Files.readString(statusFile).trim());
            if (Files.isRegularFile(file)) body = Files.readString(file);
            else if (status == 200) status = 404;
        }
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", path.startsWith("store/") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Properties versions() throws IOException {
        Properties versions = new Properties();
        Path file = dataDir.resolve("versions.properties");
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                versions.load(reader);
            }
        }
        return versions;
    }

    private static String query(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** java backend.BackendServer DATA_DIR [PORT]: serves until the process ends. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("backend stand-in at " + server.baseUrl() + " serving " + args[0]);
    }
}
