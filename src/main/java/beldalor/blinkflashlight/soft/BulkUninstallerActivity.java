/*
 * Lists installed apps so several can be removed at once. onCreate starts AppLoadTask with this
 * activity as its callback. onAppsLoaded then builds the adapter and attaches it to the list. The
 * delete button asks the adapter to remove the selected entries, and onResume refreshes the
 * compact promo.
 */
package beldalor.blinkflashlight.soft;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import listener.AppListCallback;
import model.InstalledApp;
import adapter.AppListAdapter;
import task.AppLoadTask;
import app.main.MainActivity;

import beldalor.blinkflashlight.R;

public class BulkUninstallerActivity extends AppCompatActivity implements AppListCallback {

    private ImageView backButton,deleteButton;
    private AppListAdapter adapter;
    RecyclerView recyclerView;
    private List<InstalledApp> apps;
    private LinearLayout adContainer;

    /**
     * Called by AppLoadTask with the loaded list. Each call replaces the stored list, the adapter
     * and the layout manager.
     */
    @Override
    public void onAppsLoaded(List<InstalledApp> apps) {
        this.apps = apps;
        adapter = new AppListAdapter(this, apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_uninstaller);
        FirebaseAnalytics.getInstance(this).logEvent("BulkUninstallerActivity", new Bundle());
        backButton = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must be looked up before the task starts, because onAppsLoaded uses recyclerView.
        recyclerView=findViewById(R.id.mRecyclerView);
        AppLoadTask task = new AppLoadTask(this, this);
        task.execute();

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(BulkUninstallerActivity.this).logEvent("BulkUninstallerActivity_delete", new Bundle());
                // The adapter stays null until onAppsLoaded runs, so a tap before loading finishes
                // only logs the analytics event.
                if(adapter!=null) {
                    adapter.deleteSelected();
                }
        }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ll_advertisement);
        MainActivity.showAppPromoCompact(this, adContainer);
    }
}
