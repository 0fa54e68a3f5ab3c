/*
 * A full-screen activity that shows the app entries from MainActivity.config in a one-column list.
 * The list is filled in onCreate and again in every onResume, so data that arrives after creation
 * appears when the user returns to the screen.
 */
package com.lorravel.slplibrary;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.ActivityLayouts;
import app.main.AppListAdapter;
import app.main.MainActivity;
import app.main.ViewIds;

public class AppStoreActivity extends AppCompatActivity {

    private MyApplication application;
    RecyclerView appsRecyclerView;
    RecyclerView featuredRecyclerView;
    AppListAdapter adapter;

    private void populateList() {

        // Only the featured list is filled, as one vertical column, and only when the config is
        // loaded, status is true and data is non-empty; otherwise the list keeps its previous
        // adapter.
        if(MainActivity.config != null && MainActivity.config.getStatus()) {
            if (MainActivity.config.getData() != null) {
                if (MainActivity.config.getData().size() > 0) {
                    // A GridLayoutManager with span count 1 lays the items out as a single
                    // vertical column.
                    featuredRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
                    adapter = new AppListAdapter(this, MainActivity.config.getData(),1);
                    featuredRecyclerView.setAdapter(adapter);
                }
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView. Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ActivityLayouts.appStore);
        application = (MyApplication) getApplication();
        featuredRecyclerView=findViewById(ViewIds.featuredList);
        appsRecyclerView=findViewById(ViewIds.appsList);
        populateList();

    }

    @Override
    protected void onResume() {
        super.onResume();
    // Refilling on resume replaces the adapter with a new one built from the current config data.
    populateList();
    }
}
