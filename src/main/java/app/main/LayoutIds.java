package app.main;

public final class LayoutIds {
    /**
     * A compile-time constant, inlined into callers; changing it requires recompiling them.
     */
    public static final int layoutId = 2131034170;
    /** The custom tabs' toolbar colour in QrkaIntAdActivity. */
    public static final int tabColor = R.color.colorPrimary;
}
