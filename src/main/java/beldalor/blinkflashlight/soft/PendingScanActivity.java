package beldalor.blinkflashlight.soft;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.jsoup.Jsoup;

import java.util.ArrayList;

import app.main.AppUtils;
import beldalor.blinkflashlight.R;
import prefs.AppCache;

/**
 * Compares each user-installed app's version with its store page's, stores the packages whose
 * versions differ in AppCache, marks the scan finished and closes. An app whose page can't be
 * read is not counted.
 */
public class PendingScanActivity extends AppCompatActivity {
    private TextView progressText;

    private class ScanTask extends AsyncTask<Void, String, ArrayList<String>> {
        public ArrayList<String> doInBackground(Void... voids) {
            PackageManager packageManager = getPackageManager();
            ArrayList<String> updates = new ArrayList<>();
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                    continue;
                }
                publishProgress(packageManager.getApplicationLabel(info).toString());
                try {
                    String storeVersion = Jsoup.connect(AppUtils.storeDetailsUrl + info.packageName).timeout(30000).get().select("div:containsOwn(Current Version)").next().text();
                    if (!storeVersion.isEmpty() && !storeVersion.equals(packageManager.getPackageInfo(info.packageName, 0).versionName)) {
                        updates.add(info.packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return updates;
        }

        public void onProgressUpdate(String... names) {
            progressText.setText(names[0]);
        }

        public void onPostExecute(ArrayList<String> updates) {
            AppCache appCache = new AppCache(PendingScanActivity.this);
            appCache.setUpdatePackages(updates);
            appCache.setScanFinished(true);
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pending_scan);
        progressText = findViewById(R.id.scanText);
        new ScanTask().execute();
    }
}
