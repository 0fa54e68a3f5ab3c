/*
 * Shows details for the package held in MyApplication.packageInfo (icon, label, package name) and
 * compares its installed versionName with a version scraped from the store's web details page.
 * onCreate fills the header views and starts a VersionCheckTask. The task shows a blocking
 * progress HUD, fetches and parses the page off the UI thread, then colours and labels the status
 * views. The task writes its results into the activity's document, latestVersion and progressHud
 * fields, and onDestroy cancels it and dismisses the HUD. The store and launch buttons increment
 * MainActivity's ad count before acting.
 */
package beldalor.blinkflashlight.soft;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lorravel.slplibrary.MyApplication;

import app.main.AppUtils;
import app.main.MainActivity;

import constants.OtherAppConstants;

import beldalor.blinkflashlight.R;

import java.util.ArrayList;

public class SystemAppDetailsActivity extends androidx.appcompat.app.AppCompatActivity {


    ImageView appIcon;
    private ImageView backButton;
    private LinearLayout adLayout;

    TextView appNameText, packageNameText, versionText, statusText;



    LinearLayout statusLayout, launchLayout, storeLayout;

    /**
     * Written by doInBackground on the worker thread and replaced on each check.
     */
    Document document;
    /**
     * Holds either the scraped version text or the marker "App not found", which onPostExecute
     * matches case-insensitively.
     */
    String latestVersion;
    /**
     * Stays null until the first task's onPreExecute runs, which is why onDestroy checks it before
     * dismissing.
     */
    KProgressHUD progressHud;
    VersionCheckTask versionCheckTask;

    /**
     * Tries the market: scheme first. If no activity handles it, the ActivityNotFoundException
     * sends the same package id to the web URL built from AppUtils.storeDetailsUrl instead.
     */
    public void openStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MyApplication.packageInfo.applicationInfo.packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.storeDetailsUrl + MyApplication.packageInfo.applicationInfo.packageName)));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_app_details);
        appIcon = findViewById(R.id.image);

        backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appNameText = findViewById(R.id.app_name);
        packageNameText = findViewById(R.id.tvPackageName);
        versionText = findViewById(R.id.download4);
        statusLayout = findViewById(R.id.check_view1);
        statusText = findViewById(R.id.download1);

        storeLayout = findViewById(R.id.check_view2);

        launchLayout = findViewById(R.id.check_view3);

        final PackageManager pm = getPackageManager();
        Drawable icon = pm.getApplicationIcon(MyApplication.packageInfo.applicationInfo);
        String name = pm.getApplicationLabel(MyApplication.packageInfo.applicationInfo).toString();

        appIcon.setImageDrawable(icon);
        appNameText.setText(name);
        packageNameText.setText(MyApplication.packageInfo.applicationInfo.packageName);
        String installedVersion = MyApplication.packageInfo.versionName;


        // The Play Store itself is checked through Google Play services, and gets no click handlers
        if (MyApplication.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
            versionCheckTask = new VersionCheckTask();
            versionCheckTask.execute("com.google.android.gms");
            return;
        }else {
            // Every other package is checked under its own id, and only this path goes on to wire
            // the store and launch buttons below.
            versionCheckTask = new VersionCheckTask();
            versionCheckTask.execute(MyApplication.packageInfo.applicationInfo.packageName);
        }


        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.incrementAdCount();
                openStorePage();
            }
        });
        launchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.incrementAdCount();

                try {
                    // Reads OtherAppConstants.launchPackageName rather than
                    // MyApplication.packageInfo. A null launch intent is turned into
                    // NameNotFoundException, so an app with no launcher falls into the same silent
                    // catch.
                    Intent i = getPackageManager().getLaunchIntentForPackage(OtherAppConstants.launchPackageName);
                    if (i == null)
                        throw new PackageManager.NameNotFoundException();

                    startActivity(i);

                    System.out.println("Button ready to lunch");
                } catch (PackageManager.NameNotFoundException e) {
                    // Nothing to launch
                }


            }
        });

    }

    @Override
    protected void onDestroy() {
        // A check still running when the screen goes is cancelled, so its onPostExecute never
        // touches the closed screen, and its dialog goes with the screen.
        if (versionCheckTask != null) versionCheckTask.cancel(true);
        if (progressHud != null) progressHud.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad container is looked up and native ads are loaded again on every resume, not only
        // on creation.
        adLayout = findViewById(R.id.ll_advertisement);
        MainActivity.loadNativeAds(this, adLayout);
    }

    /**
     * Takes one package id and yields a version string or "App not found". Instead of keeping its
     * results in its own fields, it writes the activity's document, latestVersion and progressHud.
     */
    public class VersionCheckTask extends AsyncTask< String, Void, String>
    {
        /**
         * Holds the services package id until the "Update Available" click handler below
         * overwrites it with the shown package just before opening the store.
         */
        String targetPackage = "com.google.android.gms";
        String packageName;

        /**
         * Filled once per task; an AsyncTask instance runs only once, so each check starts with an
         * empty list.
         */
        ArrayList<String> versionTexts = new ArrayList<>();

        // Show the ProgressBar (excuted on UI thread)
        @Override
        public void onPreExecute()
        {

            super.onPreExecute();
            // Not cancellable, so the user waits until onPostExecute or onDestroy dismisses this
            // same instance.
            progressHud = KProgressHUD.create(SystemAppDetailsActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setDetailsLabel("Checking...").setCancellable(false).setAnimationSpeed(3).setDimAmount(0.5f).show();



        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Only the first argument is read. With no arguments the index error is caught
                // below and becomes "App not found".
                packageName=params[0];



                // A blocking network fetch, which is why it runs here off the UI thread. Network
                // and HTTP errors also land in the catch.
                document = Jsoup.connect(AppUtils.storeDetailsUrl + packageName).get();

                // One entry per element matched by "div", kept in iteration order. The version is
                // taken as the entry right after the one exactly equal to "Current Version"; a page
                // without that entry counts as not found.
                Iterable<Element> el = document.select("div");
                for (Element e : el) {
                    versionTexts.add(e.html());
                }

                // Matches with equals, so case or surrounding whitespace in the entry makes it -1.
                int index = versionTexts.indexOf("Current Version");

                // If "Current Version" is the last entry, get(index + 1) throws, and the catch
                // turns that into "App not found".
                latestVersion = index < 0 ? "App not found" : versionTexts.get(index + 1);
                // Example: an entry of <span class="htlgb">1.2.3</span> loses its closing tag here
                // and its opening tag on the next line, leaving 1.2.3.
                latestVersion=latestVersion.replace("</span>","");
                latestVersion=latestVersion.replace("<span class=\"htlgb\">","");

            } catch (Exception e) {
                e.printStackTrace();
                latestVersion = "App not found";
            }
            return latestVersion;
        }

        @Override
        public void onPostExecute(String latestVersion)
        {
            super.onPostExecute(latestVersion);
            // Dismissed before any branch so the HUD closes even when no status text changes.
            progressHud.dismiss();

            // A null installed versionName simply fails this check, since equalsIgnoreCase(null)
            // returns false. latestVersion itself is never null, because doInBackground always
            // assigns a string.
            if (latestVersion.equalsIgnoreCase(MyApplication.packageInfo.versionName)) {
                versionText.setText("Latest Version Installed");
                statusText.setText("App is Up to date");
                statusLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));
            } else {
                // An empty or missing installed versionName matches none of these branches, so the
                // status views keep their layout defaults.
                if (!latestVersion.equalsIgnoreCase(MyApplication.packageInfo.versionName) && !TextUtils.isEmpty(MyApplication.packageInfo.versionName)) {
                    // Reached both when the page lacks the version entry and when the fetch or
                    // parse threw.
                    if (latestVersion.equalsIgnoreCase("App not found")) {
                        versionText.setVisibility(View.VISIBLE);
                        versionText.setText("App package not found on playstore");
                        statusText.setText("App is Unpublished");
                        statusLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
                    } else if (latestVersion.equalsIgnoreCase("Varies with device")) {
                        versionText.setVisibility(View.VISIBLE);
                        versionText.setText("( New Version : " + latestVersion + " )");
                        statusText.setText("Check Update");
                        statusText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openStorePage();
                            }
                        });
                        statusLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                    } else {
                        if (latestVersion.equalsIgnoreCase("Varies with device")) {
                            versionText.setVisibility(View.VISIBLE);
                            versionText.setText("( New Version : " + latestVersion + " )");
                            statusText.setText("Update Available");
                            statusLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));
                            statusText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openStorePage();
                                }
                            });
                            statusLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // When the shown package is the store app itself, the services
                                    // package page is opened instead, falling back to a fixed
                                    // https details URL.
                                    if (MyApplication.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.gms")));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.gms")));
                                        }
                                    } else {
                                        // Reassigned on every click, so the field's initial value
                                        // is never used on this path.
                                        targetPackage = MyApplication.packageInfo.applicationInfo.packageName;
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetPackage)));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.storeDetailsUrl + targetPackage)));
                                        }
                                    }


                                }
                            });
                        } else {
                            // Any other scraped text counts as a newer version. Example: installed
                            // "1.0" and scraped "1.1" shows "( New Version : 1.1 )" on red. Only
                            // string inequality decides this branch, not version ordering.
                            versionText.setVisibility(View.VISIBLE);
                            versionText.setText("( New Version : " + latestVersion + " )");
                            statusText.setText("Update Available");
                            statusText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openStorePage();
                                }
                            });
                            statusLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
                        }
                    }
                }
            }
        }
    }

}
