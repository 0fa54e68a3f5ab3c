package ads.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of AdsApi.getOurFolder: one promo folder's image lists under the key data.
 */
public class AdFolderResponse {
    @SerializedName("data")
    private AdImages data;

    public AdImages getData() {
        return data;
    }
}
