/*
 * Shows details of one installed package, named by the "PackageName" intent extra: icon, label,
 * installed version, install date, APK size, and a version read from a store web page. onCreate
 * fills the views at once, then starts two background tasks. One collects the package's permission
 * groups into the shared map and list. The other compares the fetched store version with the
 * installed one and sets the update controls. The uninstall, launch and update buttons start
 * system activities, and onActivityResult closes the screen once an uninstall has really removed
 * the package.
 */
package beldalor.blinkflashlight.soft;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.jsoup.Jsoup;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.main.AppUtils;
import app.main.MainActivity;
import prefs.AppCache;
import beldalor.blinkflashlight.R;

public class DownLoadedAppDetailsActivity extends AppCompatActivity {
    private ImageView backButton;
    ImageView iconView;
    /**
     * Keyed by permission group name, so each group is stored once; permissionGroupNames keeps the
     * same keys in first-seen order.
     */
    Map<String, PermissionGroupInfo> permissionGroups = new HashMap<>();
    private PackageInfo packageInfo = null;
    List<String> permissionGroupNames = new ArrayList<>();
    private PackageManager packageManager;
    /**
     * Read from the intent in onCreate and null if the extra is absent; every lookup and both
     * tasks use it.
     */
    public String packageName;
    TextView nameView;
    TextView versionView;
    TextView installDateView;
    TextView apkSizeView;
    TextView updateHintView;
    LinearLayout updateButton;
    TextView statusView;
    LinearLayout uninstallButton;
    LinearLayout launchButton;

    public AppCache appCache;
    private LinearLayout adContainer;

    /**
     * Runs on a background thread, then hands the fetched version string to onPostExecute on the
     * UI thread.
     */
    private class FetchLatestVersionTask extends AsyncTask<Void, String, String> {
        private FetchLatestVersionTask() {
        }


        @Override
        public String doInBackground(Void... params) {
            // Reads the version listed on the store page of the package
            try {
                // Takes the element right after the div whose own text contains "Current Version".
                // If there is no such div, text() yields an empty string rather than throwing. The
                // request waits up to 30000 ms.
                return Jsoup.connect(AppUtils.storeDetailsUrl + DownLoadedAppDetailsActivity.this.packageName).timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get().select("div:containsOwn(Current Version)").next().text();
            } catch (Exception e) {
                e.printStackTrace();
                // Any network or parse failure becomes null, which onPostExecute treats like an
                // empty result.
                return null;
            }
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // No version could be read, so the screen shows the up-to-date text and the update
            // button stops responding to clicks.
            if (str == null || str.isEmpty()) {
                statusView.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                updateHintView.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
                updateHintView.setTextColor(ContextCompat.getColor(DownLoadedAppDetailsActivity.this, R.color.black));
                updateButton.setBackground(ContextCompat.getDrawable(DownLoadedAppDetailsActivity.this, R.drawable.round_drawable));
                updateButton.setClickable(false);
                return;
            }
            try {
                // If the package was uninstalled meanwhile, getInstalledVersion returns null and
                // equals throws, which sends control to the catch block below.
                if (getInstalledVersion(packageName).equals(str)) {
                    statusView.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                    updateButton.setClickable(false);
                    updateButton.setBackground(ContextCompat.getDrawable(DownLoadedAppDetailsActivity.this, R.drawable.round_drawable));
                    updateHintView.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
                    updateHintView.setTextColor(ContextCompat.getColor(DownLoadedAppDetailsActivity.this, R.color.black));
                    return;
                }
                statusView.setText(getApplicationContext().getResources().getString(R.string.buttonUpdate));
                // This overwrites the line above, so statusView shows the fetched version, such as
                // "2.1.0", and the update button stays clickable.
                statusView.setText(str);
                updateHintView.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
                updateHintView.setTextColor(getResources().getColor(R.color.black));
            } catch (Exception e) {
                statusView.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                updateButton.setClickable(false);
                updateButton.setBackground(ContextCompat.getDrawable(DownLoadedAppDetailsActivity.this, R.drawable.round_drawable));
                updateHintView.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
                updateHintView.setTextColor(ContextCompat.getColor(DownLoadedAppDetailsActivity.this, R.color.black));
            }
        }
    }

    private String getApkSize(String str) {
        try {
            // The size of the publicSourceDir APK file, formatted by formatFileSize; null if the
            // package is not found.
            return formatFileSize(new File(getApplicationContext().getPackageManager().getApplicationInfo(str, 0).publicSourceDir).length());
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    private String getInstallDate(String str) {
        try {
            // Uses the last-modified time of the sourceDir file as the install date, formatted in
            // the default locale.
            return new SimpleDateFormat("dd/MM/yyyy").format(new Date(new File(getApplicationContext().getPackageManager().getApplicationInfo(str, 0).sourceDir).lastModified()));
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        // The unit is the whole part of log base 1024. For 1536 bytes: 3.186 / 3.010 ≈ 1.06,
        // giving index 1, and 1536 / 1024 = 1.5, so the result is "1.5 KB". For 500 bytes the
        // index is 0 and the result is "500 B".
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        double pow = Math.pow(1024.0d, unitIndex);
        return decimalFormat.format(size / pow) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[unitIndex];
    }

    private Drawable getAppIcon(String str) {
        PackageManager appPackageManager = getApplicationContext().getPackageManager();
        try {
            return appPackageManager.getApplicationIcon(appPackageManager.getApplicationInfo(str, PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    private void startPermissionLoad(String str) {
        try {
            // The result is discarded, and a missing package is only logged; the permission task
            // starts in either case.
            getApplicationContext().getPackageManager().getApplicationInfo(str, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new LoadPermissionsTask().execute();
    }

    private String getAppLabel(String str) {
        PackageManager appPackageManager = getApplicationContext().getPackageManager();
        try {
            return (String) appPackageManager.getApplicationLabel(appPackageManager.getApplicationInfo(str, PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public String getInstalledVersion(String str) {
        try {
            // Null when the package is not installed, which callers such as onPostExecute rely on
            // reaching their failure path.
            return getPackageManager().getPackageInfo(str, 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public boolean isAppInstalled(String str, Context context) {
        try {
            context.getPackageManager().getApplicationInfo(str, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public void loadPermissions(String str) {
        // Both collections are cleared first, so repeated calls do not mix groups from an earlier
        // load.
        this.permissionGroups.clear();
        this.permissionGroupNames.clear();
        try {
            // Without GET_PERMISSIONS, requestedPermissions is not filled.
            this.packageInfo = this.packageManager.getPackageInfo(str, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // If this lookup fails, packageInfo keeps whatever it held before, which is null on
            // the first call, so nothing is collected.
            e.printStackTrace();
        }
        PackageInfo info = this.packageInfo;
        if (info != null) {
            String[] requestedPermissions = info.requestedPermissions;
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    try {
                        PermissionInfo permissionInfo = this.packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                        PermissionGroupInfo permissionGroupInfo = this.packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);
                        // A group already present is not looked up again, so a group shared by
                        // several permissions appears only once.
                        if (permissionGroupInfo != null && !this.permissionGroups.containsKey(permissionInfo.group)) {
                            String label = permissionGroupInfo.loadLabel(this.packageManager).toString();
                            // Groups without a readable label are skipped
                            if (!label.contains(".")) {
                                this.permissionGroups.put(permissionInfo.group, permissionGroupInfo);
                                this.permissionGroupNames.add(permissionInfo.group);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A permission or group that cannot be resolved is logged and skipped, and
                        // the loop goes on with the next one.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs loadPermissions off the UI thread; nothing in onPostExecute reads the filled
     * collections or updates views.
     */
    private class LoadPermissionsTask extends AsyncTask<Void, Void, Void[]> {
        private LoadPermissionsTask() {
        }

        public Void[] doInBackground(Void... params) {
            loadPermissions(packageName);
            return params;
        }

        public void onPostExecute(Void[] params) {
            super.onPostExecute(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 75 is the request code used by the uninstall button. The result is sent back only if the
        // package is really gone, so a cancelled uninstall leaves this screen open.
        if (requestCode == 75 && !isAppInstalled(this.packageName, this)) {
            Intent resultIntent = new Intent();
            // The caller receives the boolean extra "data" set to true along with RESULT_OK.
            resultIntent.putExtra("data", true);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_down_loaded_app_details);
        appCache = new AppCache(this);
        this.iconView = findViewById(R.id.appImageIcon1);
        this.backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.nameView = findViewById(R.id.appName);
        this.versionView = findViewById(R.id.appCurrentVersion);
        this.installDateView = findViewById(R.id.installationDate);
        this.apkSizeView = findViewById(R.id.apksize);
        this.updateHintView = findViewById(R.id.checklunchingtext);
        this.updateButton = findViewById(R.id.updateLunchButton);
        this.uninstallButton = findViewById(R.id.buttonUninstall);
        this.launchButton = findViewById(R.id.buttonLaunch);
        this.statusView = findViewById(R.id.textStatus);
        // Must be set before startPermissionLoad, because loadPermissions calls
        // this.packageManager from the background task.
        this.packageManager = getApplicationContext().getPackageManager();
        this.packageName = getIntent().getStringExtra("PackageName");
        this.iconView.setImageDrawable(getAppIcon(this.packageName));
        this.nameView.setText(getAppLabel(this.packageName));
        this.versionView.setText(getInstalledVersion(this.packageName));
        this.installDateView.setText(getInstallDate(this.packageName));
        this.apkSizeView.setText(getApkSize(this.packageName));
        // Both tasks read packageName, so they start only after it has been taken from the intent.
        startPermissionLoad(this.packageName);
        new FetchLatestVersionTask().execute();
        this.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.incrementAdCount();
                // The cache entry is removed before the system dialog runs, so it is gone even if
                // the user cancels the uninstall.
                appCache.remove(packageName);
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                startActivityForResult(intent, 75);
            }
        });
        this.launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.incrementAdCount();
                try {
                    Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntentForPackage != null) {
                        startActivity(launchIntentForPackage);
                    } else {
                        // A package with no launcher intent is routed into the same catch block,
                        // where it is only logged.
                        throw new PackageManager.NameNotFoundException();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        this.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.incrementAdCount();
                try {
                    // Tries the market: URI first. If no activity can handle it, the fallback
                    // opens the store details web URL from AppUtils.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.storeDetailsUrl + packageName)));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The container is looked up on every resume, and native ads are loaded into it each time
        // the screen returns to the front.
        adContainer = findViewById(R.id.ll_advertisement);
        MainActivity.loadNativeAds(this, adContainer);
    }
}
