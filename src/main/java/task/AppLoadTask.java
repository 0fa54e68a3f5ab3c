/*
 * Scans the installed applications in doInBackground and builds an InstalledApp with label,
 * package name and icon for each one without FLAG_SYSTEM. It sorts them by name and hands the list
 * to the callback from onPostExecute.
 */
package task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import listener.AppListCallback;
import model.InstalledApp;

/** Loads the user-installed (non-system) apps off the main thread and hands them to the callback. */
public class AppLoadTask extends AsyncTask<Void, Void, List<InstalledApp>> {
    private final PackageManager packageManager;
    private final AppListCallback callback;

    public AppLoadTask(Context context, AppListCallback callback) {
        this.packageManager = context.getPackageManager();
        this.callback = callback;
    }

    @Override
    protected List<InstalledApp> doInBackground(Void... voids) {
        List<InstalledApp> apps = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(new InstalledApp(packageManager.getApplicationLabel(info).toString(), info.packageName, packageManager.getApplicationIcon(info)));
            }
        }
        // compareToIgnoreCase orders names regardless of letter case, so "alpha" sorts before
        // "Beta".
        Collections.sort(apps, new Comparator<InstalledApp>() {
            public int compare(InstalledApp a, InstalledApp b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return apps;
    }

    @Override
    protected void onPostExecute(List<InstalledApp> apps) {
        // AsyncTask runs onPostExecute on the main thread, so the callback can update views.
        callback.onAppsLoaded(apps);
    }
}
