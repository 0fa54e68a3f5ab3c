package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * What the pending-update scan found, kept in SharedPreferences: the packages whose store version
 * differs from the installed one, and whether a scan has just finished.
 */
public class AppCache {
    private static final String UPDATE_PACKAGES = "update_packages";
    private static final String SCAN_FINISHED = "scan_finished";
    private final SharedPreferences preferences;

    public AppCache(Context context) {
        preferences = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public ArrayList<String> getUpdatePackages() {
        return new ArrayList<>(preferences.getStringSet(UPDATE_PACKAGES, new HashSet<String>()));
    }

    public void setUpdatePackages(Collection<String> packages) {
        preferences.edit().putStringSet(UPDATE_PACKAGES, new HashSet<>(packages)).apply();
    }

    public void remove(String packageName) {
        Set<String> packages = new HashSet<>(getUpdatePackages());
        packages.remove(packageName);
        setUpdatePackages(packages);
    }

    public boolean isScanFinished() {
        return preferences.getBoolean(SCAN_FINISHED, false);
    }

    public void setScanFinished(Boolean finished) {
        preferences.edit().putBoolean(SCAN_FINISHED, finished).apply();
    }
}
