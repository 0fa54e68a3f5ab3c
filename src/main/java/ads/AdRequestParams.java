package ads;

import com.google.android.gms.ads.AdRequest;

/** The parameters of one ad request, turned into the request the sender takes. */
public class AdRequestParams {
    public AdRequest toRequest() {
        return new AdRequest.Builder().build();
    }
}
