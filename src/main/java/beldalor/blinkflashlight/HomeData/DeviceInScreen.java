/*
 * Device-info submenu. Five tiles each open one of the DeviceInfoActivity screens through
 * MainActivity's static ad helpers, even though this class extends AppCompatActivity directly.
 * Location and Battery only add to the ad counter; Device, Memory and Installed Apps request an
 * interstitial right after launching. onCreate logs an analytics event, and onResume loads a
 * banner ad.
 */
package beldalor.blinkflashlight.HomeData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.main.MainActivity;

import beldalor.blinkflashlight.DeviceData.DeviceInfoActivityBattery;
import beldalor.blinkflashlight.DeviceData.DeviceInfoActivityDevice;
import beldalor.blinkflashlight.DeviceData.DeviceInfoActivityInstalledapp;
import beldalor.blinkflashlight.DeviceData.DeviceInfoActivityLocation;
import beldalor.blinkflashlight.DeviceData.DeviceInfoActivityMemory;
import beldalor.blinkflashlight.R;

public class DeviceInScreen extends AppCompatActivity {
    LinearLayout installedAppsLayout, memoryLayout, deviceLayout, batteryLayout, locationLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_device);
        FirebaseAnalytics.getInstance(this).logEvent("DeviceInScreen", new Bundle());
        // Each of the five tile views must exist in screen_device; otherwise the matching
        // setOnClickListener call below fails at creation.
        installedAppsLayout = findViewById(R.id.lin_installapps);
        memoryLayout = findViewById(R.id.lin_mem);
        deviceLayout = findViewById(R.id.lin_device);
        batteryLayout = findViewById(R.id.lin_battery);
        locationLayout = findViewById(R.id.lin_location);

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two tiles only bump the shared ad counter before launching and show no
                // interstitial here.
                MainActivity.incrementAdCount();
                startActivity(new Intent(DeviceInScreen.this, DeviceInfoActivityLocation.class));
            }
        });
        batteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.incrementAdCount();
                startActivity(new Intent(DeviceInScreen.this, DeviceInfoActivityBattery.class));
            }
        });
        deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceInScreen.this, DeviceInfoActivityDevice.class));
                // The interstitial is requested after startActivity, so it covers the screen that
                // was just opened rather than this menu.
                MainActivity.showInterstitial(DeviceInScreen.this);
            }
        });
        memoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceInScreen.this, DeviceInfoActivityMemory.class));
                MainActivity.showInterstitial(DeviceInScreen.this);
            }
        });
        installedAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceInScreen.this, DeviceInfoActivityInstalledapp.class));
                MainActivity.showInterstitial(DeviceInScreen.this);
            }
        });
    }

    private LinearLayout adContainer;

    /**
     * The container is looked up again and the banner reloaded on every resume, including after
     * coming back from any of the five detail screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ll_ad_container);
        // The static loader gets this activity and its container directly, because this class does
        // not inherit MainActivity's helpers.
        MainActivity.loadBannerAds(this, adContainer);
    }
}
