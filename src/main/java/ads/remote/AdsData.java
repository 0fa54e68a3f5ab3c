package ads.remote;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value entry of an ad source's adsdata list, e.g. key "Native" with an ad unit id.
 */
public class AdsData {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
