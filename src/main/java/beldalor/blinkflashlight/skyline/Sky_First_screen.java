/*
 * The app's start screen: onCreate wires the buttons and onResume rebuilds the promotion area each
 * time the screen comes to the front. The start button opens AndroidHomeScreen for result with
 * code 101. The rate and more-apps buttons go through openUrl. The share button writes the
 * launcher icon to a PNG and sends it with a store link. The privacy button opens
 * AppUtils.websiteUrl in a browser. The more-apps image stays hidden unless the inherited config
 * and dataItems allow it.
 */
package beldalor.blinkflashlight.skyline;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.slplibrary.AppStoreActivity;

import app.main.AppUtils;
import app.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import beldalor.blinkflashlight.HomeData.AndroidHomeScreen;
import beldalor.blinkflashlight.R;

public class Sky_First_screen extends MainActivity {

    ImageView startButton,moreAppsAd;
    private LinearLayout adContainer;
    private ImageView rateButton, privacyButton,shareButton, moreAppsButton;
    RecyclerView splashRecyclerView;
    RelativeLayout moreAppsHeader;

    /**
     * Decodes the launcher icon, writes it as a full-quality PNG into the external cache, then
     * shares that file as a stream together with a text link. A write failure is rethrown
     * unchecked, so the chooser is not shown in that case.
     */
    private void shareApp() {
        // Default VM policy so the file:// URI below can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The name comes from the app name, so an app named "Blink" writes
        // <externalCache>/Blink.png, and each share overwrites the same file.
        final File f = new File(getExternalCacheDir() + "/" + getResources().getString(R.string.app_name) + ".png");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream outStream = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The link is AppUtils.storeDetailsUrl with the package name appended directly, so that
        // URL must end where a package id belongs.
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Download from there : " + AppUtils.storeDetailsUrl + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(share, "Share App"));
    }

    /**
     * Any URI is accepted; if no installed activity can handle it, the ActivityNotFoundException
     * becomes a toast instead of reaching the caller.
     */
    public void openUrl(String uri) {
        Uri marketUri = Uri.parse(uri);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only delegates to super, so the result of request 101 gets no handling of its own in this
     * class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sky_first_screen);

        startButton =findViewById(R.id.home_startapp);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementAdCount();
                startActivityForResult(new Intent(Sky_First_screen.this, AndroidHomeScreen.class), 101);
            }
        });
        rateButton = findViewById(R.id.app_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("market://details?id=" + getPackageName());

            }
        });
        shareButton = findViewById(R.id.app_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 shareApp();
            }
        });
        privacyButton = findViewById(R.id.app_privacy);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the offline case and a null websiteUrl fall through to the same toast.
                if (AppUtils.isNetworkAvailable(Sky_First_screen.this)) {
                    if (AppUtils.websiteUrl != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.websiteUrl));
                        startActivity(browserIntent);

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        moreAppsButton = findViewById(R.id.app_more);
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(Sky_First_screen.this)) {
                    // A null developerUrl is reported with the same offline message as a missing
                    // connection.
                    if (AppUtils.developerUrl != null) {
                        openUrl(AppUtils.developerUrl);
                    } else {
                        Toast.makeText(Sky_First_screen.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Sky_First_screen.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        AppUtils.showUpdateDialog(Sky_First_screen.this,24);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate, so the promo and the more-apps image are
        // re-evaluated on every return to this screen, and the click listener is replaced each
        // time.
        adContainer = findViewById(R.id.ll_ad_container);
        showLandscapePromoQrka(this, adContainer);

        splashRecyclerView = findViewById(R.id.rv_splash);
        moreAppsHeader=findViewById(R.id.rlmoreappshead);
        moreAppsAd=findViewById(R.id.spappsad);
        final Animation animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        moreAppsAd.startAnimation(animZoomIn);
        moreAppsAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementAdCount();
                Intent si = new Intent(Sky_First_screen.this, AppStoreActivity.class);
                startActivity(si);
            }
        });
        // Hidden first, then shown only when online, config.getStatus() is true and dataItems is
        // non-null and non-empty. Any exception during that check is swallowed, which leaves the
        // image hidden.
        moreAppsAd.setVisibility(View.GONE);
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                if (config.getStatus()) {
                    moreAppsAd.setVisibility((dataItems != null) && (dataItems.size() > 0) ? View.VISIBLE
                            : View.GONE);
                }
            } catch (Exception e) {
            }
        }

    }
}
