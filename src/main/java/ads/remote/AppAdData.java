/*
 * Gson-mapped element of AdsResponse.data describing one promoted app: its name, link, icon link,
 * banner link, banner value, action text and short description, all kept as strings with matching
 * getters and setters.
 */
package ads.remote;

import com.google.gson.annotations.SerializedName;

public class AppAdData
{
    /**
     * Every field is a String filled from the key in its annotation; a missing key leaves null,
     * and a JSON number or boolean is stored as its text.
     */
    @SerializedName("application_name")
    private String application_name;
    @SerializedName("application_link")
    private String application_link;
    @SerializedName("icon_link")
    private String icon_link;
    /**
     * The keys banner_link, banner, actiontext and shortdescription also appear at the top level
     * of AdsResponse under the same names, but each object maps its own copy independently.
     */
    @SerializedName("banner_link")
    private String banner_link;
    @SerializedName("banner")
    private String banner;
    @SerializedName("actiontext")
    private String actiontext;
    @SerializedName("shortdescription")
    private String shortdescription;

    public String getApplication_name() {
        return application_name;
    }

    public String getApplication_link() {
        return application_link;
    }

    public String getIcon_link() {
        return icon_link;
    }

    public String getBanner_link() {
        return banner_link;
    }

    public String getBanner() {
        return banner;
    }

    public String getActiontext() {
        return actiontext;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public void setApplication_name(String application_name) {
        this.application_name = application_name;
    }

    public void setApplication_link(String application_link) {
        this.application_link = application_link;
    }

    public void setIcon_link(String icon_link) {
        this.icon_link = icon_link;
    }

    public void setBanner_link(String banner_link) {
        this.banner_link = banner_link;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setActiontext(String actiontext) {
        this.actiontext = actiontext;
    }

    public void setShortdescription(String shortdescription) {
        this.shortdescription = shortdescription;
    }
}
