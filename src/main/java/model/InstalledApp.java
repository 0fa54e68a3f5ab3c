package model;

import android.graphics.drawable.Drawable;

/** A user-installed app in the bulk uninstaller, with whether the user has checked it. */
public class InstalledApp {
    private final String name;
    private final String packageName;
    private final Drawable icon;
    private boolean selected;

    public InstalledApp(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
