package beldalor.blinkflashlight.skyline;

import ads.remote.AdsResponse;
import app.main.AppUtils;
import app.main.MainActivity;
import com.google.gson.Gson;

/** Test state shared by the screens' tests: the static config and links they read. */
public final class Screens {
    public static final String PROMO = "{\"status\":true,\"adsstatus\":false,\"data\":[{\"application_name\":\"Promo One\","
            + "\"application_link\":\"https://store.test/promo\",\"icon_link\":\"/none.png\"}]}";
    public static final String NO_PROMO = "{\"status\":false,\"adsstatus\":false}";

    /** Sets MainActivity.config (and dataItems) from json, or null, and fixed links. */
    public static void reset(String json) {
        MainActivity.config = json == null ? null : new Gson().fromJson(json, AdsResponse.class);
        MainActivity.dataItems.clear();
        if (json != null) MainActivity.dataItems.addAll(MainActivity.config.getData());
        AppUtils.hasShownDialog = false;
        AppUtils.websiteUrl = "https://privacy.test/";
        AppUtils.developerUrl = "https://dev.test/";
        AppUtils.storeDetailsUrl = "https://store.test/details?id=";
    }
}
