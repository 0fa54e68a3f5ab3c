/*
 * Retrofit service interface: two GET calls fetch an AdsResponse for an app id placed in the path,
 * and one POST sends a form field and yields an AdFolderResponse.
 */
package ads.remote;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AdsApi {

    @GET("service/app_link/harbor_lantern_splash/{appId}")
    Call<AdsResponse> getResponseS(
            @Path("appId") String appId);

    @GET("service/app_link/harbor_lantern_int/{appId}")
    Call<AdsResponse> getResponseSint(
            @Path("appId") String appId);


    @FormUrlEncoded
    @POST("app/ouradsfolder")
    Call<AdFolderResponse> getOurFolder(
            @Field("requestword") String requestWord);
}
