/*
 * Shows a sorted list of installed apps in one of several modes, picked by the "_data" intent
 * extra: user-installed apps, updated system apps, apps named in an intent extra, or, in the
 * "Update Found" mode, apps named in an update list stored in AppCache. Each mode runs one of
 * three background loaders. A loader looks up each package's icon, label, APK size and first
 * install date, and for two of the loaders the version name. It then sorts the entries by label
 * and hands them to an AppListAdapter along with the mode string. The loaders share the activity's
 * package manager, which onCreate must set before starting any of them, and one progress dialog
 * field that each loader shows before loading and dismisses when done. onResume works with a
 * scan-finished flag in AppCache to load the stored list or open a scan screen, and in every mode
 * it closes this screen when that flag is set.
 */
package beldalor.blinkflashlight.soft;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import adapter.listview.AppListAdapter;
import data.StartupHelper;
import prefs.AppCache;
import beldalor.blinkflashlight.R;

public class PendingUpdateAppActivity extends AppCompatActivity {
    /**
     * Filled alongside systemApps with the same entry objects, but left in listing order, since
     * only systemApps is sorted.
     */
    public List<StartupHelper> allSystemApps = new ArrayList<>();
    public ListView appListView;
    /**
     * Entries for the "Downloaded Apps" mode. They are filled on the background thread and read
     * only after that work ends.
     */
    public List<StartupHelper> downloadedApps = new ArrayList<>();
    public AppListAdapter listAdapter;
    /**
     * Mode string from the "_data" extra. It picks the loader and is also passed to every adapter
     * as its third argument.
     */
    public String listType = "";
    private ImageView backButton;
    /**
     * Set in onCreate before any loader starts, because the loaders read it from their background
     * threads.
     */
    public PackageManager packageManager = null;
    /**
     * One dialog shared by all loaders: each onPreExecute replaces it and each onPostExecute
     * dismisses it.
     */
    public ProgressDialog progressDialog = null;
    private AppCache preferenceHelper;
    /**
     * Package names to look up. They come from the intent extra in the "_key_notification" mode,
     * or from AppCache in the "Update Found" mode.
     */
    public ArrayList<String> notifiedPackageNames;
    public List<StartupHelper> systemApps = new ArrayList<>();
    /**
     * Grows with each UpdateAppsLoader run and is never cleared in this class.
     */
    public ArrayList<String> updatePackageNames = new ArrayList<>();
    /**
     * Null until onCreate or onResume creates it for a mode that uses UpdateAppsLoader.
     */
    public List<StartupHelper> updateApps;
    /**
     * Only the loader started from onResume is kept here, so onResume can tell whether that run
     * has finished.
     */
    private UpdateAppsLoader updateLoader;

    /**
     * Fills downloadedApps for the "Downloaded Apps" mode and shows them.
     */
    private class DownloadedAppsLoader extends AsyncTask<Void, Void, Void> {
        private DownloadedAppsLoader() {
        }

        public Void doInBackground(Void... voidArr) {
            PackageManager packageManager = PendingUpdateAppActivity.this.packageManager;

            // getInstalledApplications(0) lists every installed package without extra metadata;
            // the flag test below keeps only those with neither system bit set.
            for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
                // neither an updated system app nor a system app
                if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    StartupHelper startupHelper = new StartupHelper();
                    try {
                        // A package removed after the listing makes a lookup throw
                        // NameNotFoundException. Because the add is the last step, the half-filled
                        // entry is then dropped.
                        startupHelper.setAppIcon(packageManager.getApplicationIcon(applicationInfo.packageName));
                        startupHelper.setAppName(packageManager.getApplicationLabel(applicationInfo));
                        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        // Size is the byte length of the base APK at publicSourceDir, so split
                        // APKs and app data are not counted. For example, 5,242,880 bytes becomes
                        // "5 MB".
                        long length = new File(packageManager.getApplicationInfo(applicationInfo.packageName, 0).publicSourceDir).length();
                        startupHelper.setSize(length);
                        startupHelper.setSizeText(formatSize(length));
                        startupHelper.setPackageName(applicationInfo.packageName);
                        PackageInfo packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, 0);
                        startupHelper.setInstallTime(packageInfo.firstInstallTime);
                        // The date is written day/month/year in the default time zone. It comes
                        // from the first install, so updating the app does not change it.
                        startupHelper.setInstallDate(simpleDateFormat.format(new Date(startupHelper.getInstallTime())));
                        startupHelper.setVersionName(packageInfo.versionName);
                        downloadedApps.add(startupHelper);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            progressDialog.dismiss();
            // The label order ignores case, so "zoom" and "Alarm" sort as "Alarm", then "zoom".
            Collections.sort(downloadedApps, new Comparator<StartupHelper>() {
                public int compare(StartupHelper startupHelper, StartupHelper startupHelper2) {
                    return startupHelper.getAppName().toString().compareToIgnoreCase(startupHelper2.getAppName().toString());
                }
            });
            // A new adapter is built over the sorted list and replaces whatever the list view
            // showed before.
            listAdapter = new AppListAdapter(PendingUpdateAppActivity.this, downloadedApps, listType);
            appListView.setAdapter(listAdapter);
        }

        public void onCancelled() {
            super.onCancelled();
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background work starts; onPostExecute dismisses
            // it.
            progressDialog = ProgressDialog.show(PendingUpdateAppActivity.this, null, "Please Wait...");
        }
    }

    /**
     * Fills systemApps and allSystemApps with updated system apps for the "System Apps" mode.
     * Unlike the other two loaders, it records no version name.
     */
    private class SystemAppsLoader extends AsyncTask<Void, Void, Void> {
        private SystemAppsLoader() {
        }

        public Void doInBackground(Void... voidArr) {
            PackageManager packageManager = PendingUpdateAppActivity.this.packageManager;

            for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
                // updated system apps only
                if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    StartupHelper startupHelper = new StartupHelper();
                    try {
                        startupHelper.setAppIcon(packageManager.getApplicationIcon(applicationInfo.packageName));
                        startupHelper.setAppName(packageManager.getApplicationLabel(applicationInfo));
                        startupHelper.setPackageName(applicationInfo.packageName);
                        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        long length = new File(packageManager.getApplicationInfo(applicationInfo.packageName, 0).publicSourceDir).length();
                        startupHelper.setSize(length);
                        startupHelper.setSizeText(formatSize(length));
                        // Install time comes from getPackageInfo. For an updated system app, that
                        // is the time the package first appeared on the device.
                        startupHelper.setInstallTime(packageManager.getPackageInfo(applicationInfo.packageName, 0).firstInstallTime);
                        startupHelper.setInstallDate(simpleDateFormat.format(new Date(startupHelper.getInstallTime())));
                        systemApps.add(startupHelper);
                        allSystemApps.add(startupHelper);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            Collections.sort(systemApps, new Comparator<StartupHelper>() {
                public int compare(StartupHelper startupHelper, StartupHelper startupHelper2) {
                    return startupHelper.getAppName().toString().compareToIgnoreCase(startupHelper2.getAppName().toString());
                }
            });
            listAdapter = new AppListAdapter(PendingUpdateAppActivity.this, systemApps, listType);
            appListView.setAdapter(listAdapter);
            progressDialog.dismiss();
            super.onPostExecute(voidR);
        }

        public void onProgressUpdate(Void... voidArr) {
            super.onProgressUpdate(voidArr);
        }

        public void onCancelled() {
            super.onCancelled();
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(PendingUpdateAppActivity.this, null, "Please Wait...");
        }
    }

    /**
     * Looks up each name in notifiedPackageNames, in list order, and fills updateApps. Names that
     * are no longer installed are skipped, and repeated names give repeated rows.
     */
    private class UpdateAppsLoader extends AsyncTask<Void, Void, Void> {
        private UpdateAppsLoader() {
        }

        public Void doInBackground(Void... voidArr) {
            for (int i = 0; i < notifiedPackageNames.size(); i++) {
                StartupHelper startupHelper = new StartupHelper();
                try {
                    startupHelper.setAppIcon(packageManager.getApplicationIcon(packageManager.getApplicationInfo(notifiedPackageNames.get(i), PackageManager.GET_META_DATA)));
                    startupHelper.setAppName((String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(notifiedPackageNames.get(i), PackageManager.GET_META_DATA)));
                    DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    long length = new File(packageManager.getApplicationInfo(notifiedPackageNames.get(i), 0).publicSourceDir).length();
                    startupHelper.setSize(length);
                    startupHelper.setSizeText(formatSize(length));
                    startupHelper.setPackageName(notifiedPackageNames.get(i));
                    // The name is recorded here, ahead of the version lookup below, so it is
                    // already in updatePackageNames if getPackageInfo then throws.
                    updatePackageNames.add(notifiedPackageNames.get(i));
                    PackageInfo packageInfo = packageManager.getPackageInfo(notifiedPackageNames.get(i), 0);
                    startupHelper.setInstallTime(packageInfo.firstInstallTime);
                    startupHelper.setInstallDate(simpleDateFormat.format(new Date(startupHelper.getInstallTime())));
                    startupHelper.setVersionName(packageInfo.versionName);
                    updateApps.add(startupHelper);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            Collections.sort(updateApps, new Comparator<StartupHelper>() {
                public int compare(StartupHelper startupHelper, StartupHelper startupHelper2) {
                    return startupHelper.getAppName().toString().compareToIgnoreCase(startupHelper2.getAppName().toString());
                }
            });
            listAdapter = new AppListAdapter(PendingUpdateAppActivity.this, updateApps, listType);
            appListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            // The dialog is dismissed only after the list view has its adapter.
            progressDialog.dismiss();
        }

        public void onProgressUpdate(Void... voidArr) {
            super.onProgressUpdate(voidArr);
        }

        public void onCancelled() {
            super.onCancelled();
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(PendingUpdateAppActivity.this, null, "Please Wait...");
        }
    }

    /**
     * The unit index is floor(log1024(size)). For example, 1,572,864 gives 6.197 / 3.010 = 2.06,
     * which becomes 2, so the result is "1.5 MB". 1023 gives index 0 and "1,023 B". Values of zero
     * or below return "0" with no unit. Only indexes 0 to 4 have a unit, so inputs must stay below
     * 1024^5. Separators follow the default locale.
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0";
        }
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        // The pattern keeps at most one decimal digit and drops a zero fraction. So 2048 gives "2
        // KB", and 1,600,000 gives 1.5259, shown as "1.5 MB".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0d, unitIndex)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[unitIndex];
    }

    /**
     * Wires the views, stores the package manager, then starts the loader that matches the "_data"
     * mode. "Update Found" starts nothing here and is handled in onResume.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pending_update_app);
        this.preferenceHelper = new AppCache(this);
        this.appListView = findViewById(R.id.listdownloadedapp);
        FirebaseAnalytics.getInstance(this).logEvent("PendingUpdateAppActivity", new Bundle());
        this.backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PendingUpdateAppActivity.this.onBackPressed();
            }
        });
        // Must be assigned before any execute call below, because every loader reads this field
        // off the UI thread.
        this.packageManager = getPackageManager();
        this.listType = getIntent().getStringExtra("_data");
        if (this.listType.equalsIgnoreCase("Downloaded Apps")) {
            new DownloadedAppsLoader().execute();
        } else if (this.listType.equalsIgnoreCase("System Apps")) {
            new SystemAppsLoader().execute();
        } else if (this.listType.equalsIgnoreCase("_key_notification")) {
            // updateApps must exist before the loader starts, because doInBackground adds to it.
            this.updateApps = new ArrayList<>();
            this.notifiedPackageNames = new ArrayList<>();
            // The names come from a Serializable extra stored under the same key as the mode name;
            // the empty list made above is replaced.
            this.notifiedPackageNames = (ArrayList) getIntent().getSerializableExtra("_key_notification");
            new UpdateAppsLoader().execute();
        }
        // Each call sets the whole mode, so the window ends with adjust pan only.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Dismissing here keeps a dialog left up by an unfinished loader from staying attached to the
     * destroyed window.
     */
    public void onDestroy() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        // A load still running from an earlier resume keeps its list and its dialog.
        if (this.listType.equalsIgnoreCase("Update Found") && (this.updateLoader == null || this.updateLoader.getStatus() == AsyncTask.Status.FINISHED)) {
            // A fresh list on every resume of this mode only: the "_key_notification" loader
            // started in onCreate is still adding to its list.
            this.updateApps = new ArrayList<>();
            // Read fresh on each eligible resume, so a list stored while another screen was open
            // is picked up on return.
            this.notifiedPackageNames = this.preferenceHelper.getUpdatePackages();
            // a stored update list is shown; otherwise a scan is started unless the flag is set
            if (this.notifiedPackageNames != null && this.notifiedPackageNames.size() > 0) {
                // Clearing the flag first keeps the check at the end of this method from closing
                // the screen while the list loads.
                this.preferenceHelper.setScanFinished(false);
                this.updateLoader = new UpdateAppsLoader();
                this.updateLoader.execute();
            } else if (!this.preferenceHelper.isScanFinished()) {
                // With no stored list and the flag unset, the scan screen opens. If on return the
                // list is still empty and the flag is now set, this branch is skipped and the
                // check below closes this screen.
                startActivity(new Intent(this, PendingScanActivity.class));
            }
        }
        // This check applies in every mode. finish() only schedules the close, so the flag is
        // still cleared afterwards and the next visit starts with it unset.
        if (this.preferenceHelper.isScanFinished()) {
            finish();
            this.preferenceHelper.setScanFinished(false);
        }
    }
}
