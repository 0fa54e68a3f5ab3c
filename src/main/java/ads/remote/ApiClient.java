package ads.remote;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit = null;
    public static Retrofit retrofit22 = null;

    /**
     * The first call fixes the base URL; later calls return that cached client and ignore URL.
     */
    public static Retrofit getClient(String URL) {

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * A second client cached apart from getClient, so it can keep its own base URL.
     */
    public static Retrofit getClient22(String URL) {

        if (retrofit22 == null) {
            retrofit22 = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit22;
    }
}
