/*
 * A full-screen promo screen for one of three ids: qrka, qpc or mgl. The first id longer than five
 * characters is used, and mgl is the fallback with no length check. onCreate shows a random
 * portrait image and a random GIF from the promo folder stored under the matching key. The action
 * text and both images open the chosen id as a URL in a Chrome custom tab, while the close button
 * only finishes.
 */
package com.lorravel.slplibrary;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import ads.remote.AdFolderResponse;
import app.main.ActivityLayouts;
import app.main.AppUtils;
import app.main.LayoutIds;
import app.main.MainActivity;
import app.main.ViewIds;

import com.bumptech.glide.Glide;

import java.util.Collections;

public class QrkaIntAdActivity extends AppCompatActivity {

    private void openInChromeTab(){
        try{

            // With no network, a toast is shown and nothing is launched. The finally block still
            // closes the screen.
            if(AppUtils.isNetworkAvailable(this)) {
                String url;
                // Example: if qrkaAdId is "abc" (length 3) and qpcAdId is "abcdef" (length 6), the
                // qpc id is used. onCreate applies the same order to pick the image folder.
                if (MainActivity.qrkaAdId.length() > 5) {
                    url = MainActivity.qrkaAdId;
                } else if (MainActivity.qpcAdId.length() > 5) {
                    url = MainActivity.qpcAdId;
                } else {
                    url = MainActivity.mglAdId;
                }


                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // tabColor is a color resource id that is resolved here into the toolbar color.
                builder.setToolbarColor(ContextCompat.getColor(this, LayoutIds.tabColor));
                CustomTabsIntent customTabsIntent = builder.build();
                // Pinning the package to Chrome makes launchUrl throw ActivityNotFoundException
                // when Chrome is absent; the catch tells the user so.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(this, Uri.parse(url));
                finish();
            }else{
                Toast.makeText(this,"No internet connection",Toast.LENGTH_SHORT).show();
            }
        }catch (ActivityNotFoundException e){
            Toast.makeText(this,"You don't have Chrome installed",Toast.LENGTH_SHORT).show();
        }finally {
            // The activity finishes in every case: after launching, when offline, and when Chrome
            // is missing.
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ActivityLayouts.qrkaIntAd);
        ImageView portraitImage=findViewById(ViewIds.mainImage);
        ImageView gifImage=findViewById(ViewIds.iconImage);
        ImageView closeButton=findViewById(ViewIds.closeImage);
        TextView actionText=findViewById(ViewIds.actionText);
        // The images come from the folder of the id that openInChromeTab opens.
        AdFolderResponse promoData = MainActivity.promoFolders.get(MainActivity.qrkaAdId.length() > 5 ? "qrka" : MainActivity.qpcAdId.length() > 5 ? "qpc" : "mgl");


        // Shuffling in place changes the order in the shared folder data. Index 0 then serves as a
        // random pick.
        Collections.shuffle(promoData.getData().getPortrait());
        Collections.shuffle(promoData.getData().getGif());

        // An empty list throws inside this try, and the exception is only printed. The view is
        // then left without a loaded image.
        try {
            Glide.with(this)
                .load(
                            promoData
                                .getData()
                                .getPortrait()
                            .get(0))
                            .into(portraitImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

        // asGif makes Glide decode the resource as an animated GIF rather than a still bitmap.
        Glide.with(this)
            .asGif()
            .load(promoData
                    .getData()
                    .getGif()
                    .get(0))
                    .into(gifImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closing finishes without opening any URL.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The action text and both images all route to the same custom-tab launch.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInChromeTab();
            }
        });

        portraitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInChromeTab();
            }
        });

        gifImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInChromeTab();
            }
        });

    }
}
