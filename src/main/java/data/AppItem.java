package data;

import android.content.pm.PackageInfo;

/** One row of the system apps list. */
public class AppItem {
    private PackageInfo packageInfo;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
