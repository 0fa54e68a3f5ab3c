/*
 * Shows the settings screen. Its buttons rate the app through a market link, share a store link as
 * plain text, open more apps, and open the privacy page in a custom tab. The more-apps button and
 * the promo row both depend on MainActivity.config and MainActivity.dataItems. When the status is
 * true and the list has items, the button opens AppStoreActivity and onResume shows one random
 * item in adContainer. Otherwise the button falls back to AppUtils.developerUrl and the row stays
 * hidden.
 */
package beldalor.blinkflashlight.skyline;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorravel.slplibrary.AppStoreActivity;

import app.main.AppUtils;
import app.main.MainActivity;
import beldalor.blinkflashlight.R;

import java.util.Collections;

public class SettingActivity extends AppCompatActivity {

    LinearLayout rateButton,shareButton,privacyButton,moreAppsButton,adContainer;
    ImageView adImageView;
    TextView adNameText;
    private ImageView backButton;
    private LinearLayout bannerContainer;
    /**
     * Opens the link in whichever app handles ACTION_VIEW, and shows a toast instead of letting
     * startActivity throw when none does. Used for the market rating link and the developer page.
     */
    public void openLink(String link) {
        Uri uri = Uri.parse(link);
        Intent locat = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            startActivity(locat);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(SettingActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        FirebaseAnalytics.getInstance(this).logEvent("SettingActivity", new Bundle());

        backButton = findViewById(R.id.iv_back);
        rateButton = findViewById(R.id.sphomerate);
        shareButton = findViewById(R.id.sphomeshare);
        privacyButton = findViewById(R.id.sphomeprivacy);
        moreAppsButton = findViewById(R.id.sphomemore);
        adContainer = findViewById(R.id.ll_ad);
        adImageView = findViewById(R.id.iv_ad);
        adNameText = findViewById(R.id.tv_adname);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme needs an installed store app to resolve it; if none does,
                // openLink shows its toast.
                openLink("market://details?id=" + getPackageName());
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the app name, a fixed phrase, then AppUtils.storeDetailsUrl
                // with this package name appended directly after it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Download from there: " + AppUtils.storeDetailsUrl + getPackageName());
                // The chooser lets the user pick a target each time instead of a remembered
                // default.
                startActivity(Intent.createChooser(sendIntent, "Share App"));
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Everything below needs a network, and the ad count is incremented before the
                // config is read.
                if (AppUtils.isNetworkAvailable(SettingActivity.this)) {
                    MainActivity.incrementAdCount();
                    try {
                        // The store screen opens only when the config status is true and dataItems
                        // has at least one item. In every other case the developer URL opens if it
                        // is set and the network is still up; otherwise the no-connection toast
                        // appears.
                        if (MainActivity.config.getStatus()) {
                            if (MainActivity.dataItems!=null&&MainActivity.dataItems.size()>0) {
                                Intent intent = new Intent(SettingActivity.this, AppStoreActivity.class);
                                startActivity(intent);
                            } else {
                                if (AppUtils.isNetworkAvailable(SettingActivity.this) && AppUtils.developerUrl != null) {
                                    openLink(AppUtils.developerUrl);
                                } else {
                                    Toast.makeText(SettingActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {

                            if (AppUtils.isNetworkAvailable(SettingActivity.this) && AppUtils.developerUrl != null) {
                                openLink(AppUtils.developerUrl);
                            } else {
                                Toast.makeText(SettingActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from reading the config or the list lands here and takes
                        // the same developer-URL fallback.
                        if (AppUtils.isNetworkAvailable(SettingActivity.this) && AppUtils.developerUrl != null) {
                            openLink(AppUtils.developerUrl);
                        } else {
                            Toast.makeText(SettingActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(SettingActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs both a network and a non-null AppUtils.websiteUrl; without either it asks
                // the user to check the connection.
                if (AppUtils.isNetworkAvailable(SettingActivity.this) && AppUtils.websiteUrl != null) {
                    try {
                        if (AppUtils.isNetworkAvailable(SettingActivity.this)) {
                            MainActivity.incrementAdCount();
                            String url = AppUtils.websiteUrl;
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(SettingActivity.this, R.color.colorPrimary));
                            CustomTabsIntent customTabsIntent = builder.build();
                            // Pinning the intent to one browser package makes launchUrl throw
                            // ActivityNotFoundException when that browser is absent. The catch
                            // below then shows the connection toast.
                            customTabsIntent.intent.setPackage("com.android.chrome");
                            customTabsIntent.launchUrl(SettingActivity.this, Uri.parse(url));
                        } else {
                            Toast.makeText(SettingActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SettingActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerContainer = findViewById(R.id.ll_ad_container);
        // loadBannerAds is called on every resume, so returning to this screen calls it again for
        // ll_ad_container.
        MainActivity.loadBannerAds(this, bannerContainer);
        // The promo row is hidden first, so it stays hidden with no network, a false status, an
        // empty list or an exception. Only the full branch below shows it.
        adContainer.setVisibility(View.GONE);
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                if (MainActivity.config.getStatus()) {
                    if (MainActivity.dataItems != null && MainActivity.dataItems.size() > 0) {
                        adContainer.setVisibility(View.VISIBLE);
                        // Shuffling reorders MainActivity's shared list in place. The item shown
                        // at index 0 is therefore random, and any other screen reading dataItems
                        // sees the new order too.
                        Collections.shuffle(MainActivity.dataItems);
                        Glide.with(this).asDrawable().load(MainActivity.dataItems.get(0).getIcon_link()).centerCrop().into(adImageView);
                        adNameText.setText(MainActivity.dataItems.get(0).getApplication_name());
                        adContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The link is read from index 0 when the row is tapped, not
                                    // when it is bound, so it follows the list's order at that
                                    // moment.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.dataItems.get(0).getApplication_link()));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(SettingActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                adContainer.setVisibility(View.GONE);
            }
        }
    }
}
