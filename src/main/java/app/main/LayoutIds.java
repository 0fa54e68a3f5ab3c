package app.main;

public final class LayoutIds {
    /** The custom tabs' toolbar colour of the promos and QrkaIntAdActivity. */
    public static final int tabColor = R.color.colorPrimary;
}
