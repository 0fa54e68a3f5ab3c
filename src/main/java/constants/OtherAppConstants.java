package constants;

public class OtherAppConstants {
    /** The app SystemAppDetailsActivity's launch button opens: the Play Store, where updates are installed. */
    public static String launchPackageName = "com.android.vending";
}
