/*
 * Gson-mapped entry of AdsResponse.adsdetails, naming one ad source, its approval flag as a
 * string, and its list of AdsData under the key "adsdata".
 */
package ads.remote;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AdsSourceResponse
{
    @SerializedName("ads_source_name")
    private String ads_source_name;
    @SerializedName("is_approve")
    private String is_approve;
    public List<AdsData> adsdata;



   /**
    * Gson calls this no-arg constructor, so adsdata starts empty and stays empty, not null, when
    * the key is absent.
    */
   public AdsSourceResponse(){
        adsdata = new ArrayList<>();
   }

    public String getAds_source_name() {
        return ads_source_name;
    }

    public List<AdsData> getAdsdata() {
        return adsdata;
    }

    public String getIs_approve() {
        return is_approve;
    }

    public void setAds_source_name(String ads_source_name) {
        this.ads_source_name = ads_source_name;
    }

    public void setAdsdata(List<AdsData> adsdata) {
        this.adsdata = adsdata;
    }

    public void setIs_approve(String is_approve) {
        this.is_approve = is_approve;
    }
}
