/*
 * Steps through a list of installed package names one at a time, showing each app's icon, name and
 * an "n/total" counter over a ripple animation, and adds each visited name to the static
 * scannedPackages list. onCreate loads the first package's details and starts a ScanTask. Each
 * task's onPostExecute loads the next package and starts a new task, so the runs form a chain in
 * which only one task is active at a time. When the list is used up, the screen shows a done
 * state, stops the ripple and opens InstalledActivity for a result, then closes itself if that
 * result is OK. Back is refused while the ripple runs.
 */
package beldalor.blinkflashlight.soft;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.skyfishjy.library.RippleBackground;

import app.main.MainActivity;

import data.InstalledAppsLoader;

import java.util.ArrayList;
import java.util.List;

import beldalor.blinkflashlight.R;

public class ScanNowActivity extends AppCompatActivity {
    /**
     * Static and recreated in each onCreate, so it holds only the current visit's packages and can
     * be read without an instance.
     */
    public static List<String> scannedPackages;
    String appDetail;
    String appName;
    List<String> packageList;
    String currentPackage;
    ImageView backButton;
    ImageView centerImage;
    Drawable appIcon;
    private LinearLayout adContainer;
    TextView progressText;
    RippleBackground rippleView;
    TextView appNameText;
    TextView scanStatusText;
    InstalledAppsLoader packageScanner;
    /**
     * Index of the next package to load and also the counter shown; it starts at 1 because
     * onCreate loads package 0 itself. With 3 packages the counter shows 1/3, 2/3 and 3/3, and
     * then index 3 ends the chain.
     */
    int scanIndex = 1;

    // scans one package per run and chains the next run until the list is done
    public class ScanTask extends AsyncTask<String, String, String> {
        public ScanTask() {
        }

        /**
         * currentPackage is only changed in onPostExecute, after this run has returned, so each
         * run adds the package it was started for.
         */
        public String doInBackground(String... strArr) {
            try {
                scannedPackages.add(currentPackage);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Loads the next package's details on the UI thread before starting the next run.
         * onPreExecute runs inside execute(), after the increment, so the label shows the count
         * of packages reached. With 10 packages, the last one shows "10/10".
         */
        public void onPostExecute(String str) {
            if (scanIndex < packageList.size()) {
                currentPackage = packageList.get(scanIndex);
                appName = packageScanner.getAppName(currentPackage);
                appDetail = packageScanner.getAppDetail(currentPackage);
                appIcon = packageScanner.getAppIcon(currentPackage);
                scanIndex++;
                try {
                    Log.e("i=", "" + scanIndex);
                    new ScanTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Done state: the ripple stops here, which also lets onBackPressed close the screen.
            centerImage.setImageResource(R.drawable.ic_done);
            scanStatusText.setText("Scan Complete");
            Log.e("Update_List: ", "List" + scannedPackages);
            rippleView.stopRippleAnimation();
            appNameText.setVisibility(View.GONE);
            // Request code 501 is the one matched in onActivityResult.
            startActivityForResult(new Intent(ScanNowActivity.this, InstalledActivity.class), 501);
        }

        @SuppressLint({"SetTextI18n"})
        public void onPreExecute() {
            super.onPreExecute();
            centerImage.setImageDrawable(appIcon);
            appNameText.setText(appName);
            // Shows the details loaded just before execute(), with the counter already advanced.
            progressText.setText(scanIndex + "/" + packageList.size());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 501) {
            finish();
        }
    }

    /**
     * While the scan runs (the ripple stops when it ends), back does nothing but show a toast;
     * afterwards it closes the screen. The back icon routes here too.
     */
    public void onBackPressed() {
        if (this.rippleView.isRippleAnimationRunning())
            Toast.makeText(this, "Waiting For Scanning Finish...", Toast.LENGTH_SHORT).show();
        else
            super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_now);
        this.packageList = new ArrayList<>();
        // The static list is replaced for each visit, so names from an earlier scan do not carry
        // over.
        scannedPackages = new ArrayList<>();
        scannedPackages.clear();
        this.packageScanner = new InstalledAppsLoader(this);
        this.packageList = this.packageScanner.getPackageList();
        this.rippleView = findViewById(R.id.content);
        this.centerImage = findViewById(R.id.centerImage);
        this.backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ScanNowActivity.this.onBackPressed();
            }
        });
        this.appNameText = findViewById(R.id.tvname);
        this.scanStatusText = findViewById(R.id.tvScan);
        this.progressText = findViewById(R.id.tvTotal);
        this.progressText.setText(this.scanIndex + "/" + this.packageList.size());
        this.rippleView.startRippleAnimation();
        // The first package is loaded here, before any task runs, which is why scanIndex starts at
        // 1; the list needs at least one entry.
        this.currentPackage = this.packageList.get(0);
        this.appIcon = this.packageScanner.getAppIcon(this.currentPackage);
        this.appName = this.packageScanner.getAppName(this.currentPackage);
        this.appDetail = this.packageScanner.getAppDetail(this.currentPackage);
        try {
            new ScanTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseAnalytics.getInstance(this).logEvent("ScanNowActivity", new Bundle());
    }

    protected void onResume() {
        super.onResume();
        // The ad container is looked up again, and a banner is loaded, on every resume.
        this.adContainer = findViewById(R.id.ll_advertisement);
        MainActivity.loadBannerAds(this, this.adContainer);
    }
}
