package beldalor.blinkflashlight;

import backend.BackendServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/** The data folder of the backend stand-in that AppTestRunner starts; emptied before each test. */
public final class TestBackend {
  static final String DIR_PROPERTY = "backend.dataDir";

  private TestBackend() {}

  public static String baseUrl() {
    return System.getProperty("mylibrary.serverPath");
  }

  /** The URL to give AppUtils.storeDetailsUrl, so that store pages come from versions(). */
  public static String storeDetailsUrl() {
    return baseUrl() + BackendServer.STORE_PATH;
  }

  /** Serves body at path (e.g. "service/app_link/harbor_lantern_splash/9", "app/ouradsfolder/qrka"). */
  public static void put(String path, String body) {
    write(path, body);
  }

  /** Makes path answer with the HTTP status code. */
  public static void status(String path, int code) {
    write(path + ".status", String.valueOf(code));
  }

  /** Store versions, as "package=version" lines. */
  public static void versions(String... lines) {
    write("versions.properties", String.join("\n", lines) + "\n");
  }

  private static void write(String path, String text) {
    try {
      Path file = Paths.get(System.getProperty(DIR_PROPERTY)).resolve(path);
      Files.createDirectories(file.getParent());
      Files.writeString(file, text);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  static void clear(Path dir) throws IOException {
    try (Stream<Path> files = Files.walk(dir)) {
      for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
        if (!p.equals(dir)) Files.delete(p);
      }
    }
  }
}
