package app.main;

/** The layouts the ad loaders and promos inflate. */
public final class Layouts {
    public static final int nativeAdLarge = R.layout.native_ad_large;
    public static final int nativeAdSmall = R.layout.native_ad_small;
    public static final int appPromo = R.layout.app_promo;
    public static final int appPromoSmall = R.layout.app_promo_small;
    public static final int gifPromo = R.layout.gif_promo;
    public static final int landscapePromo = R.layout.landscape_promo;
    public static final int bannerPromo = R.layout.banner_promo;
}
