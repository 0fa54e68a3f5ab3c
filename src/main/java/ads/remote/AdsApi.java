package ads.remote;

import rest.Call;

import http.FormUrlEncoded;
import http.GET;
import http.POST;
import http.Path;
import http.Query;

public interface AdsApi {

    /**
     * appId fills the {appId} path segment, and the response body is read as AdsResponse.
     */
    @GET("service/app_link/harbor_lantern_splash/{appId}")
    Call<AdsResponse> getResponseS(
            @Path("appId") String appId);

    @GET("service/app_link/harbor_lantern_int/{appId}")
    Call<AdsResponse> getResponseSint(
            @Path("appId") String appId);


    @FormUrlEncoded
    @POST("app/ouradsfolder")
    Call<AdFolderResponse> getOurFolder(
            @Query("requestword") String requestWord);
}
