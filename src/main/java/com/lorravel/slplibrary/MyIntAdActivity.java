/*
 * A full-screen promo screen for one entry of MainActivity.secondaryConfig. The entry is chosen by
 * shuffling the shared data list in place and reading element 0. The close button just finishes
 * the activity. Tapping the icon, banner, title, description or action text opens the entry's
 * application link with ACTION_VIEW and then finishes.
 */
package com.lorravel.slplibrary;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.main.ActivityLayouts;
import app.main.MainActivity;
import app.main.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;

public class MyIntAdActivity extends AppCompatActivity {


    ImageView iconImage;
    ImageView bannerImage;
    TextView titleText;
    TextView descriptionText;
    TextView actionText;
    TextView closeButton;

    /**
     * This reads index 0 again. That is the entry on screen, unless the shared list is reordered
     * after onCreate.
     */
    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( MainActivity.secondaryConfig.getData().get(0).getApplication_link())));
        } catch (ActivityNotFoundException anfe) {
            // Shown when no installed app can handle the link.
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }finally {
            // The finally block closes the screen whether or not the link opened.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ActivityLayouts.myIntAd);
        iconImage=findViewById(ViewIds.iconImage);
        bannerImage=findViewById(ViewIds.mainImage);
        titleText=findViewById(ViewIds.titleText);
        descriptionText=findViewById(ViewIds.descriptionText);
        closeButton=findViewById(ViewIds.closeText);
        actionText=findViewById(ViewIds.actionText);
        // The shuffle mutates the shared list, so other code reading it sees the new order. The
        // list must be non-empty, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        Collections.shuffle(MainActivity.secondaryConfig.getData());
        Glide.with(this).load(MainActivity.secondaryConfig.getData().get(0).getIcon_link()).into(iconImage);
        // An empty banner link skips loading, and the image keeps whatever the layout sets.
        if(! MainActivity.secondaryConfig.getData().get(0).getBanner_link().equals("")){
            Glide.with(this).load(MainActivity.secondaryConfig.getData().get(0).getBanner_link()).apply( new RequestOptions().centerCrop()).into(bannerImage);
        }
        // An empty description leaves the layout's default text in place.
        if(! MainActivity.secondaryConfig.getData().get(0).getShortdescription().equals("")){
            descriptionText.setText(MainActivity.secondaryConfig.getData().get(0).getShortdescription()) ;
        }
        titleText.setText(MainActivity.secondaryConfig.getData().get(0).getApplication_name());
        actionText.setText(MainActivity.secondaryConfig.getData().get(0).getActiontext());


        // Closing finishes the activity without opening the link.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        openStore();
            }
        });

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });

        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });

        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });

    }

}
