/*
 * Shows the details of one app, read from static fields on AppInfo, and offers launch, store,
 * update and uninstall actions. For system apps (AndroidHomeScreen.systemAppsFlag) no online
 * lookup runs, and the store and uninstall cards are hidden. Otherwise VersionCheckTask fetches
 * the app's store page in the background, stores the version it finds in latestVersion, and
 * onPostExecute updates the texts and the update card. An uninstall is started for result; on
 * RESULT_OK the app is dropped from the scan list and InstalledActivity is opened. onDestroy
 * cancels a lookup that is still running.
 */
package beldalor.blinkflashlight.soft;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.main.AppUtils;
import app.main.MainActivity;
import adapter.AppInfo;

import java.io.IOException;

import beldalor.blinkflashlight.HomeData.AndroidHomeScreen;
import beldalor.blinkflashlight.R;

public class DisplayDetailsActivity extends AppCompatActivity {

    ImageView logoImage, backButton;
    LinearLayout launchCard, playCard, updateCard, uninstallCard;
    TextView nameText, packageText, currentVersionText, updateText, availableVersionText;
    String appPackage;
    /**
     * latestVersion is written on the task's background thread and read in onPostExecute; it stays
     * null until a lookup finds a version.
     */
    String currentVersion, latestVersion;
    /**
     * The same value is used when starting the uninstaller and when matching its result.
     */
    int requestCode = 1;
    private LinearLayout adContainer;
    private VersionCheckTask versionCheckTask;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is needed to compare against the
        // value that was sent.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {

                if (AndroidHomeScreen.scanNowFlag) {
                    // When the screen was reached from a scan, the uninstalled app's entry is
                    // removed from ScanNowActivity.scannedPackages.
                    ScanNowActivity.scannedPackages.remove(AppInfo.selectedItem);
                }
                Intent si = new Intent(this, InstalledActivity.class);
                startActivity(si);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_details);
        currentVersion = AppInfo.versionName;
        // Read before VersionCheckTask starts: its background thread reads appPackage at once.
        appPackage = AppInfo.packageName;
        logoImage = findViewById(R.id.ivLogo);
        nameText = findViewById(R.id.tvName);
        packageText = findViewById(R.id.tvPackage);
        currentVersionText = findViewById(R.id.tvCurrent);
        updateText = findViewById(R.id.tvUpdate);
        availableVersionText = findViewById(R.id.tvAvailable);
        launchCard = findViewById(R.id.card_view_launch);
        playCard = findViewById(R.id.card_view_Play);
        updateCard = findViewById(R.id.card_view_update);
        uninstallCard = findViewById(R.id.card_view_uninstall);
        // No lookup runs for system apps, so latestVersion is still null here, and the available
        // text shows the installed version.
        if (AndroidHomeScreen.systemAppsFlag) {
            availableVersionText.setText(currentVersion);
            updateText.setText(latestVersion);
            updateCard.setClickable(false);
            playCard.setVisibility(View.GONE);
            uninstallCard.setVisibility(View.GONE);
        } else {
            // Only errors raised while starting the task are caught here; network errors are
            // handled inside doInBackground.
            try {
                versionCheckTask = new DisplayDetailsActivity.VersionCheckTask();
                versionCheckTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        logoImage.setImageDrawable(AppInfo.icon);
        nameText.setText(AppInfo.appName);
        packageText.setText(AppInfo.packageName);
        currentVersionText.setText(currentVersion);
        launchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.incrementAdCount();
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(AppInfo.packageName);

                    // getLaunchIntentForPackage returns null for a package with no launcher entry,
                    // and that case is routed into the same catch, so nothing is launched.
                    if (intent == null) { throw new PackageManager.NameNotFoundException(); }

                    DisplayDetailsActivity.this.startActivity(intent);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        playCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.incrementAdCount();
                String packageName = AppInfo.packageName;

                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppUtils.storeDetailsUrl + packageName));
                    startActivity(goToMarket);
                }
            }
        });

        updateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.incrementAdCount();
                String packageName = AppInfo.packageName;
                if (!AndroidHomeScreen.systemAppsFlag) {
                    try {
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppUtils.storeDetailsUrl + packageName));
                        startActivity(goToMarket);
                    }
                } else {
                    // Reached only for system apps, whose play card is already gone and whose
                    // update card is set unclickable below.
                    playCard.setClickable(false);
                }
            }
        });
        // Setting the listener makes the card clickable again; system apps keep it disabled.
        updateCard.setClickable(!AndroidHomeScreen.systemAppsFlag);

        uninstallCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.incrementAdCount();
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" + appPackage));
                // EXTRA_RETURN_RESULT makes the uninstaller report a result code, which
                // onActivityResult checks for RESULT_OK.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(intent, requestCode);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // A lookup still running when the screen goes is cancelled, so its onPostExecute never
        // touches the closed screen, and its dialog goes with the screen.
        if (versionCheckTask != null) {
            versionCheckTask.cancel(true);
            if (versionCheckTask.progressDialog != null) versionCheckTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ll_advertisement);
        MainActivity.loadNativeAds(this, adContainer);
    }

    /**
     * Runs in three steps: onPreExecute shows a dialog on the UI thread, doInBackground fetches
     * and parses the page, and onPostExecute dismisses the dialog and updates the views. The
     * generic types carry nothing; results pass through the outer latestVersion field.
     */
    public class VersionCheckTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... strings) {
            try {
                // For package "com.example.app" the request goes to storeDetailsUrl +
                // "com.example.app&hl=en", asking for English so the "Current Version" label can
                // match. The call waits up to 30000 ms.
                Element doc = Jsoup.connect(AppUtils.storeDetailsUrl + appPackage + "&hl=en").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                if (doc != null){
                    // Every element containing the label is visited, including its ancestors, and
                    // each child's text overwrites latestVersion. The value kept is therefore the
                    // text of the last child of the last matching element.
                    for (Element list : doc.getElementsContainingText("Current Version")) {
                        if (list.children() != null) {
                            for (Element p : list.children()) {
                                latestVersion = p.text();
                            }
                        }
                    }
                }
                // The return value is always null; an IOException, including a timeout, leaves
                // latestVersion unchanged.
                return null;
            }catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(DisplayDetailsActivity.this, "Please Wait", "Checking For Update");
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog was created in onPreExecute, so it is present here.
            progressDialog.dismiss();
            if (latestVersion != null) {
                availableVersionText.setText(latestVersion);
                // The check is exact string equality: "1.2.3" against an installed "1.2.3" marks
                // the app as up to date, while any other text, such as "1.2.4", turns the card
                // yellow with a store link.
                if (latestVersion.equals(currentVersion)) {
                    availableVersionText.setText("New Version : " + latestVersion);
                    updateText.setText("App is up to date");
                    updateCard.setBackgroundResource(R.drawable.blue_bg);
                    updateCard.setClickable(false);
                } else {
                    availableVersionText.setText("New Version : " + latestVersion);
                    updateText.setText("Check Update");
                    // The text view opens the store as well as the card.
                    updateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String packageName = AppInfo.packageName;

                            try {
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppUtils.storeDetailsUrl + packageName));
                                startActivity(goToMarket);
                            }
                        }
                    });

                    updateCard.setBackgroundResource(R.drawable.yellow_bg);
                    updateCard.setClickable(true);
                }
            } else {
                // When no version was found, the installed version is shown with the same store
                // link. The card keeps the clickability set in onCreate.
                availableVersionText.setText("Version : " + currentVersion);
                updateText.setText("Check Update");
                updateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String packageName = AppInfo.packageName;

                        try {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppUtils.storeDetailsUrl + packageName));
                            startActivity(goToMarket);
                        }
                    }
                });
                updateCard.setBackgroundResource(R.drawable.yellow_bg);
            }
        }
    }
}
