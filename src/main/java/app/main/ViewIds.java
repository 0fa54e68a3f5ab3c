package app.main;

/** The view ids the library's activities, ads and promos look up. */
public final class ViewIds {
    public static final int featuredList = R.id.featuredList;
    public static final int appsList = R.id.appsList;
    public static final int iconImage = R.id.iconImage;
    public static final int mainImage = R.id.mainImage;
    public static final int titleText = R.id.titleText;
    public static final int descriptionText = R.id.descriptionText;
    public static final int closeText = R.id.closeText;
    public static final int actionText = R.id.actionText;
    public static final int closeImage = R.id.closeImage;
    public static final int media = R.id.media;
    public static final int headline = R.id.headline;
    public static final int body = R.id.body;
    public static final int callToAction = R.id.callToAction;
    public static final int icon = R.id.icon;
    public static final int price = R.id.price;
    public static final int starRating = R.id.starRating;
    public static final int store = R.id.store;
    public static final int advertiser = R.id.advertiser;
}
