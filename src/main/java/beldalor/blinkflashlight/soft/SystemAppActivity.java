/*
 * Lists updated system apps, other than this app itself, sorted by display label. A background
 * task gathers the matching package names into a set and fetches each package's info with its
 * activities. It then sorts them, wraps each in an AppItem and builds the adapter, all off the UI
 * thread. onPostExecute then attaches the adapter to the list view and dismisses a progress HUD,
 * shown in onPreExecute, that the user cannot cancel. The package list, its items, the adapter and
 * the list view are static fields, reassigned each time the activity is created.
 */
package beldalor.blinkflashlight.soft;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import adapter.SystemAppAdapter;
import data.AppItem;
import beldalor.blinkflashlight.R;

public class SystemAppActivity extends AppCompatActivity {
    private ImageView backButton;
    KProgressHUD progressHud;
    public static SystemAppAdapter systemAppAdapter;
    public static ListView systemAppListView;
    public static ArrayList<AppItem> systemAppItems;
    public static ArrayList<PackageInfo> systemPackageInfos;

    private class SystemAppsLoadTask extends AsyncTask<Void, Void, Void> {
        private SystemAppsLoadTask() {
        }

        public Void doInBackground(Void... voidArr) {
            systemPackageInfos = new ArrayList<>();
            PackageManager packageManager = SystemAppActivity.this.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.queryIntentActivities(intent, 0);
            // A set keeps each name once. Its order is arbitrary, which the sort below settles.
            Set<String> packageNames = new HashSet<>(0);
            // updated system apps, excluding this app
            for (ApplicationInfo applicationInfo : SystemAppActivity.this.getPackageManager().getInstalledApplications(0)) {
                // FLAG_UPDATED_SYSTEM_APP is a single positive bit, so > 0 tests it like != 0.
                // This app's own name is matched ignoring case.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0 && !applicationInfo.packageName.equalsIgnoreCase(getPackageName())) {
                    packageNames.add(applicationInfo.packageName);
                }
            }
            for (String packageName : packageNames) {
                try {
                    // Packages removed since the listing are dropped silently.
                    systemPackageInfos.add(packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES));
                } catch (PackageManager.NameNotFoundException unused) {
                }
            }
            // The comparator orders by each package's label as the package manager loads it, so
            // the sort works on applicationInfo rather than on the package name.
            final PackageItemInfo.DisplayNameComparator displayNameComparator = new PackageItemInfo.DisplayNameComparator(packageManager);
            Collections.sort(systemPackageInfos, new Comparator<PackageInfo>() {
                public int compare(PackageInfo packageInfo, PackageInfo packageInfo2) {
                    return displayNameComparator.compare(packageInfo.applicationInfo, packageInfo2.applicationInfo);
                }
            });
            systemAppItems = new ArrayList<>();

            for (int i=0; i<systemPackageInfos.size(); i++)
            {
                AppItem appItem = new AppItem();
                appItem.setPackageInfo(systemPackageInfos.get(i));
                systemAppItems.add(appItem);
            }
             // The adapter is built here on the background thread; it is only attached to the list
             // view in onPostExecute, on the UI thread.
             systemAppAdapter = new SystemAppAdapter(SystemAppActivity.this, systemAppItems, packageManager);
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            SystemAppActivity.systemAppListView.setAdapter(SystemAppActivity.systemAppAdapter);
            // Dismissed only after the adapter is attached, so the list is filled by the time the
            // screen is usable.
            SystemAppActivity.this.progressHud.dismiss();
        }

        public void onPreExecute() {
            super.onPreExecute();
            // setCancellable(false) keeps the HUD up, with the screen dimmed by half, until
            // onPostExecute dismisses it.
            progressHud = KProgressHUD.create(SystemAppActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setDetailsLabel("Scanning...").setCancellable(false).setAnimationSpeed(3).setDimAmount(0.5f).show();
        }
    }

    /**
     * Sets up the list view and back button, then starts one load, which runs again each time the
     * activity is created.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_system_app);
        systemAppListView = findViewById(R.id.listview);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SystemAppActivity.this.onBackPressed();
            }
        });
        FirebaseAnalytics.getInstance(this).logEvent("SystemAppActivity", new Bundle());
        new SystemAppsLoadTask().execute();
    }
}
