/*
 * Shows a "Location Info" screen: the shared deviceinfo2 layout gets a ViewPager fed by a
 * FourthPagerAdapter, and the layout's TabLayout is linked to the pager.
 */
package beldalor.blinkflashlight.DeviceData;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import pages.FourthPagerAdapter;

import beldalor.blinkflashlight.R;

public class DeviceInfoActivityLocation extends AppCompatActivity {
    private FourthPagerAdapter adapter;
    private ViewPager viewPager;

    private TabLayout tabLayout;
    /**
     * Holds the title view; it is only looked up in onCreate, so it is null before that runs.
     */
    TextView tvTitle;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deviceinfo2);
        tvTitle = findViewById(R.id.tvtitle);

        tvTitle.setText("Location Info");

        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        // The pages are fragments under this activity's support fragment manager. Unlike the
        // sibling screens, this adapter's title is "Location", not "App".
        adapter = new FourthPagerAdapter(getSupportFragmentManager());
        adapter.addTitle("Location");

        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tab_layout);
        // The tabs are built from the adapter's page titles, and the pager follows the selected
        // tab.
        tabLayout.setupWithViewPager(viewPager);
    }
}
