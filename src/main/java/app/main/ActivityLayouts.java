package app.main;

/** The layouts of the library's own activities. */
public final class ActivityLayouts {
    public static final int appStore = R.layout.activity_app_store;
    public static final int myIntAd = R.layout.activity_my_int_ad;
    public static final int qrkaIntAd = R.layout.activity_qrka_int_ad;
}
