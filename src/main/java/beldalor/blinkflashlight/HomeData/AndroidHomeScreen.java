/*
 * Home menu built on MainActivity. onCreate asks for storage access on Android 6 and later, then
 * binds a set of tiles. Each tile opens one feature screen and uses the inherited ad helpers:
 * showInterstitial right after the launch, or incrementAdCount before it. onResume reloads the
 * native and promo ad views and decides from the inherited config and dataItems whether the two
 * store promos are shown. The back key opens a rating dialog until AppUtils.hasShownDialog becomes
 * true.
 */
package beldalor.blinkflashlight.HomeData;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorravel.slplibrary.AppStoreActivity;

import app.main.AppUtils;
import app.main.MainActivity;

import java.util.Collections;

import beldalor.blinkflashlight.DeviceData.DeviceInfoActivityBattery;
import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.skyline.SettingActivity;
import beldalor.blinkflashlight.soft.BulkUninstallerActivity;
import beldalor.blinkflashlight.soft.PendingUpdateAppActivity;
import beldalor.blinkflashlight.soft.ScanNowActivity;
import beldalor.blinkflashlight.soft.SystemAppActivity;

public class AndroidHomeScreen extends MainActivity {

    /**
     * Both fields are set to this in onCreate before the permission helpers run, so those helpers
     * cannot be used earlier.
     */
    Activity activity;
    Context context;
    LinearLayout repairSystemLayout, deviceInfoLayout, bulkDeleteLayout, boosterLayout, junkCleanLayout,
            batteryInfoLayout, installedAppsLayout;
    /**
     * This flag and scanNowFlag are public statics shared across instances, and both start false.
     * The Scan Now tile sets this one false and the System Apps tile sets it true, so after either
     * tap exactly one of the pair is true.
     */
    public static Boolean systemAppsFlag = false;
    public static Boolean scanNowFlag = false;
    LinearLayout scanNowLayout, systemAppsLayout, osUpdateLayout;
    ImageView settingsIcon;

    /**
     * The dialog is translucent, untitled and not cancellable, so the back key and outside taps do
     * not close it. Only its two buttons leave it, and both also finish the home screen.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailograte);
        dialog.setCancelable(false);
        TextView btnTxtRate5Start = dialog.findViewById(R.id.txtRate5Star);
        btnTxtRate5Start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting the static flag first means the next back press takes the default path.
                // The "isRated" preference is saved as well.
                AppUtils.hasShownDialog = true;
                AppUtils.savePrefBoolean(AndroidHomeScreen.this, "isRated", true);
                try {
                    // The market: URI opens this package's store page. If nothing can handle it,
                    // startActivity throws, and the catch turns that into a toast.
                    AndroidHomeScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AndroidHomeScreen.this.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(AndroidHomeScreen.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                } finally {
                    // The finally block closes the home screen and the dialog whether or not the
                    // store launch worked.
                    AndroidHomeScreen.this.finish();
                    dialog.dismiss();
                }

            }
        });
        // Dislike finishes without setting hasShownDialog, so a later home screen in the same
        // process shows the dialog again on back.
        dialog.findViewById(R.id.txtDislike).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AndroidHomeScreen.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean hasStoragePermission() {
        // Either grant counts, so a device with only read access granted triggers no request.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestStoragePermission() {
        // Request code 1 is the value onRequestPermissionsResult checks. Write comes first in the
        // array, so grantResults[0] is the write result.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    @Override
    public void onBackPressed() {
        // hasShownDialog only turns true through the rate button, so until then every back press
        // shows the dialog instead of leaving.
        if (!AppUtils.hasShownDialog)
            showRateDialog();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.screen_home_android);
        context = this;
        activity = this;

        // Runtime permission checks start at API 23; older versions grant at install time, so the
        // check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (!hasStoragePermission())
                requestStoragePermission();


        settingsIcon = findViewById(R.id.ivsettings);
        repairSystemLayout = findViewById(R.id.lin_repairsystem);
        junkCleanLayout = findViewById(R.id.lin_junkclean);
        batteryInfoLayout = findViewById(R.id.lin_batteryinfo);
        boosterLayout = findViewById(R.id.lin_booster);
        deviceInfoLayout = findViewById(R.id.lin_deviceinfo);
        scanNowLayout = findViewById(R.id.lin_scannow);
        installedAppsLayout = findViewById(R.id.lin_installedapps);
        systemAppsLayout = findViewById(R.id.lin_systemapps);
        osUpdateLayout = findViewById(R.id.lin_osupdate);
        bulkDeleteLayout = findViewById(R.id.lin_bulkdelete);

        repairSystemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent repairIntent = new Intent(AndroidHomeScreen.this, RepairSystemScreen.class);
                // With CLEAR_TOP, if RepairSystemScreen is already in the task, the activities
                // above it are removed and that existing instance comes forward.
                repairIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(repairIntent);
                // The interstitial is requested after the launch, so it appears on top of the
                // newly opened screen.
                showInterstitial(AndroidHomeScreen.this);
            }
        });

        batteryInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent batteryinIntent = new Intent(AndroidHomeScreen.this, DeviceInfoActivityBattery.class);
                batteryinIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(batteryinIntent);
                showInterstitial(AndroidHomeScreen.this);
            }
        });

        deviceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent deviceinfoIntent = new Intent(AndroidHomeScreen.this, DeviceInScreen.class);
                deviceinfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(deviceinfoIntent);
                showInterstitial(AndroidHomeScreen.this);
            }
        });
        scanNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tile only counts toward the ad counter and shows no interstitial directly.
                // Its flags are set before launch and the result returns under request code 100.
                incrementAdCount();

                systemAppsFlag = false;
                scanNowFlag = true;
                startActivityForResult(new Intent(AndroidHomeScreen.this, ScanNowActivity.class), 100);
            }
        });
        installedAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this tile checks the network. When offline, the ad count stays unchanged
                // and just a toast appears.
                if (AppUtils.isNetworkAvailable(AndroidHomeScreen.this)) {
                    incrementAdCount();

                    // Check Installed Apps Flow
                    Intent installedappIntent = new Intent(AndroidHomeScreen.this, PendingUpdateAppActivity.class);
                    // The destination receives the text "Update Found" under the "_data" key.
                    installedappIntent.putExtra("_data", "Update Found");
                    startActivity(installedappIntent);

                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        systemAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                systemAppsFlag = true;
                scanNowFlag = false;
                startActivity(new Intent(AndroidHomeScreen.this, SystemAppActivity.class));
                showInterstitial(AndroidHomeScreen.this);
            }
        });

        osUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the "osupdate" event with an empty bundle, then opens the system
                // device-information settings page.
                FirebaseAnalytics.getInstance(AndroidHomeScreen.this).logEvent("osupdate", new Bundle());
                incrementAdCount();
                startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
            }
        });

        bulkDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AndroidHomeScreen.this, BulkUninstallerActivity.class));
                showInterstitial(AndroidHomeScreen.this);
            }
        });
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incrementAdCount();
                startActivity(new Intent(AndroidHomeScreen.this, SettingActivity.class));
            }
        });
        FirebaseAnalytics.getInstance(this).logEvent("HomeScreen", new Bundle());
        // Runs last in onCreate, after every tile has its listener.
        AppUtils.showUpdateDialog(AndroidHomeScreen.this, 24);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The body runs only for request code 1 with a non-empty result whose first entry, the
        // write permission, is granted.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int readPermissionResult = grantResults[1];
        }
    }

    private LinearLayout adContainer;

    /**
     * Ad containers are found and reloaded on every resume, so the ads refresh each time the user
     * returns from a tile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ll_ad_container);
        loadNativeAds(this, adContainer);
        LinearLayout adAds = findViewById(R.id.ll_ad_containerq);
        showLandscapePromoQrka(this, adAds);
        LinearLayout adAds1 = findViewById(R.id.ll_ad_containerq1);
        showGifPromoQrka(this, adAds1);
        ImageView spAppsAd = this.findViewById(R.id.spappsad);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        // The zoom animation starts before visibility is decided, so it is already running if the
        // icon is then shown.
        spAppsAd.startAnimation(animation);
        spAppsAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(AndroidHomeScreen.this).logEvent("AppStoreActivity", new Bundle());
                startActivity(new Intent(AndroidHomeScreen.this, AppStoreActivity.class));
            }
        });
        // Hidden by default. It is shown only when the network is up, config status is true and
        // config data is non-empty; any exception, such as a missing config, leaves it hidden.
        spAppsAd.setVisibility(View.GONE);
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                if (config.getStatus()) {
                    if (config.getData() != null && config.getData().size() > 0)
                        spAppsAd.setVisibility(View.VISIBLE);
                    else
                        spAppsAd.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }

        // This second promo row uses the same network and status gates but takes its content from
        // the inherited dataItems list.
        final LinearLayout llAd = this.findViewById(R.id.ll_ad);
        final ImageView imageViewAd = this.findViewById(R.id.iv_ad);
        final TextView tvTitleAd = this.findViewById(R.id.tv_adname);
        llAd.setVisibility(View.GONE);
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                if (config.getStatus()) {
                    if (dataItems != null && dataItems.size() > 0) {
                        llAd.setVisibility(View.VISIBLE);
                        // The shuffle works in place on the shared list, so each resume puts a
                        // random entry at index 0. For example, with three items, any of them can
                        // end up first.
                        Collections.shuffle(dataItems);
                        Glide.with(this).asDrawable().load(dataItems.get(0).getIcon_link()).centerCrop().into(imageViewAd);
                        tvTitleAd.setText(dataItems.get(0).getApplication_name());
                        llAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // dataItems.get(0) is read at click time. Because the icon and
                                    // name were set from the same first entry in this resume, the
                                    // link matches what the row shows.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItems.get(0).getApplication_link())));
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(AndroidHomeScreen.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        llAd.setVisibility(View.GONE);

                    }
                }
            } catch (Exception ignored) {
                // Any failure while filling the row hides it, so a half-filled row is never left
                // visible.
                llAd.setVisibility(View.GONE);

            }
        }
    }
}
