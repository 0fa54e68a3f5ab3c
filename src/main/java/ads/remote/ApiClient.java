/*
 * Lazily builds and caches two Retrofit instances with a Gson converter, one for the ad calls and
 * one for the folder call, held in public static fields.
 */
package ads.remote;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit = null;
    public static Retrofit folderRetrofit = null;

    public static Retrofit getClient(String URL) {

        // Only the first call's URL takes effect; later calls return the cached instance whatever
        // URL they pass.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getFolderClient(String URL) {

        if (folderRetrofit == null) {
            folderRetrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return folderRetrofit;
    }
}
