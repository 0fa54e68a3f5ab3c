/*
 * Lists apps in a RecyclerView through the AppInfo adapter. The source depends on
 * AndroidHomeScreen.scanNowFlag: when it is set, the list is the packages held by ScanNowActivity;
 * otherwise InstalledAppsLoader supplies it. The on-screen back arrow and the system back both end
 * in onBackPressed, which always returns RESULT_OK. Banner ads load on each resume.
 */
package beldalor.blinkflashlight.soft;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.MainActivity;

import adapter.AppInfo;
import data.InstalledAppsLoader;

import beldalor.blinkflashlight.HomeData.AndroidHomeScreen;
import beldalor.blinkflashlight.R;

public class InstalledActivity extends AppCompatActivity {
    AppInfo adapter;
    RecyclerView recyclerView;
    ImageView backButton;
    private LinearLayout adContainer;

    @Override
    public void onBackPressed() {
        // Both the toolbar arrow and the system back come here, so the caller always receives
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_installed);
        // The flag is read once in onCreate, so changing it later does not change the list already
        // shown.
        if (AndroidHomeScreen.scanNowFlag) {
            ScanNowActivity.scannedPackages.size();
            this.adapter = new AppInfo(this, ScanNowActivity.scannedPackages);
        } else {
            this.adapter = new AppInfo(this, new InstalledAppsLoader(this).load());
        }
        this.recyclerView = findViewById(R.id.recyclerview_installed_apps);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ll_advertisement);
        // Banner ads reload into the container each time the activity resumes.
        MainActivity.loadBannerAds(this, adContainer);
    }
}
