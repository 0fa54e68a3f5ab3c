/*
 * Shows a "Battery Info" screen: the shared deviceinfo2 layout gets a ViewPager fed by a
 * FirstPagerAdapter, and the layout's TabLayout is linked to that pager.
 */
package beldalor.blinkflashlight.DeviceData;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import pages.FirstPagerAdapter;

import beldalor.blinkflashlight.R;

public class DeviceInfoActivityBattery extends AppCompatActivity {

    private FirstPagerAdapter adapter;
    private ViewPager viewPager;

    private TabLayout tabLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deviceinfo2);
        ((TextView) findViewById(R.id.tvtitle)).setText("Battery Info");

        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        // The adapter gets the support fragment manager, so its pages are fragments owned by this
        // activity. The "App" title is added before the adapter is attached, so the tabs can read
        // it.
        adapter = new FirstPagerAdapter(getSupportFragmentManager());
        adapter.addTitle("App");

        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager takes its tabs and their labels from the pager's adapter, and
        // selecting a tab moves the pager.
        tabLayout.setupWithViewPager(viewPager);
    }
}
