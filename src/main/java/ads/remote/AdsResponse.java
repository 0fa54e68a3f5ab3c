/*
 * Gson-mapped body of the two GET calls in AdsApi: app-level flags and links as strings, two
 * Boolean flags, and two nested lists, the app entries in data and the per-source ad settings in
 * adsdetails. Every value is reached through a getter and setter pair; adsstatus, data and
 * adsdetails are also public fields.
 */
package ads.remote;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AdsResponse {

    /**
     * String fields take whatever JSON primitive arrives; Gson's string adapter turns a number or
     * boolean into its text, and an absent key leaves null.
     */
    @SerializedName("ac_link")
    private String ac_link;
    @SerializedName("ads_priority_text")
    private String ads_priority_text;
    @SerializedName("is_applink")
    private String is_applink;
    @SerializedName("redirect_app_link")
    private String redirect_app_link;
    @SerializedName("app_version")
    private String app_version;
    /**
     * Boxed Booleans stay null when the key is missing, so unboxing them without a check throws; a
     * JSON string is parsed too, with anything but "true" (ignoring case) becoming false.
     */
    @SerializedName("status")
    private Boolean status;
    /**
     * Public as well as behind getAdsstatus, so it can be read or written either way.
     */
    @SerializedName("adsstatus")
    public Boolean adsstatus;
    @SerializedName("adsrates")
    private String adsrates;
    @SerializedName("banner")
    private String banner;
    @SerializedName("banner_link")
    private String banner_link;
    @SerializedName("privacy_link")
    private String privacy_link;
    @SerializedName("showdialog")
    private String showdialog;
    @SerializedName("actiontext")
    private String actiontext;
    @SerializedName("shortdescription")
    private String shortdescription;
    @SerializedName("ads_priority")
    private String ads_priority;


    public List<AppAdData> data = new ArrayList<>();
    public List<AdsSourceResponse> adsdetails = new ArrayList<>();

    public String getAc_link() {
        return ac_link;
    }

    public String getActiontext() {
        return actiontext;
    }

    public String getAds_priority() {
        return ads_priority;
    }

    public String getAds_priority_text() {
        return ads_priority_text;
    }

    public List<AdsSourceResponse> getAdsdetails() {
        return adsdetails;
    }

    public String getAdsrates() {
        return adsrates;
    }

    public Boolean getAdsstatus() {
        return adsstatus;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getBanner() {
        return banner;
    }

    public String getBanner_link() {
        return banner_link;
    }

    public List<AppAdData> getData() {
        return data;
    }

    public String getIs_applink() {
        return is_applink;
    }

    public String getPrivacy_link() {
        return privacy_link;
    }

    public String getRedirect_app_link() {
        return redirect_app_link;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public String getShowdialog() {
        return showdialog;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setAc_link(String ac_link) {
        this.ac_link = ac_link;
    }

    public void setActiontext(String actiontext) {
        this.actiontext = actiontext;
    }

    public void setAds_priority(String ads_priority) {
        this.ads_priority = ads_priority;
    }

    public void setAds_priority_text(String ads_priority_text) {
        this.ads_priority_text = ads_priority_text;
    }

    public void setAdsdetails(List<AdsSourceResponse> adsdetails) {
        this.adsdetails = adsdetails;
    }

    public void setAdsrates(String adsrates) {
        this.adsrates = adsrates;
    }

    public void setAdsstatus(Boolean adsstatus) {
        this.adsstatus = adsstatus;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBanner_link(String banner_link) {
        this.banner_link = banner_link;
    }

    /**
     * setData and setAdsdetails store the caller's list reference, so later changes to that list
     * show through the getters.
     */
    public void setData(List<AppAdData> data) {
        this.data = data;
    }

    public void setIs_applink(String is_applink) {
        this.is_applink = is_applink;
    }

    public void setPrivacy_link(String privacy_link) {
        this.privacy_link = privacy_link;
    }

    public void setRedirect_app_link(String redirect_app_link) {
        this.redirect_app_link = redirect_app_link;
    }

    public void setShortdescription(String shortdescription) {
        this.shortdescription = shortdescription;
    }

    public void setShowdialog(String showdialog) {
        this.showdialog = showdialog;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
