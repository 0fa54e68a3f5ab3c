/*
 * Renders a single RecyclerView list whose data source is chosen from an integer position stored
 * in the fragment's arguments. newInstance stores it, onAttach saves the host Activity, and
 * onCreate reads the position back and creates the controllers. onCreateView inflates the layout
 * and gives the list a vertical LinearLayoutManager. Each onResume posts loadAdapter's work, which
 * builds a fresh ItemAdapter and attaches it, so data is loaded again whenever the page resumes.
 * FourthPagerAdapter creates it with position 0, which uses DataLoader's result.
 */
package pages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import loaders.GeneralItemLoader;
import loaders.TypeOneLoader;
import loaders.TypeThreeLoader;
import loaders.TypeTwoLoader;
import data.DataLoader;
import data.DataResult;
import controllers.ActivityController;
import controllers.FragmentController;
import records.RecordQuery;
import items.ItemQuery;

public class ThirdTabFragment extends Fragment {

    private FragmentController fragmentController;
    private ActivityController activityController;

    public int position;
    public Activity activity;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * The Handler is created on the main thread from onResume, so the posted switch runs there
     * after onResume completes. recyclerView is already assigned by onCreateView at that point.
     */
    private void loadAdapter() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    // Positions 0, 7 and 8 call a loading method right here on the main thread and
                    // hand its result to ItemAdapter. Positions 3 to 6 hand over a loader object
                    // instead.
                    case 0:
                        adapter = new ItemAdapter(activity, new DataLoader(activity).loadResult());
                        break;
                    case 3:
                        adapter = new ItemAdapter(activity, new GeneralItemLoader(activity));
                        break;
                    case 4:
                        adapter = new ItemAdapter(activity, new TypeOneLoader(activity));
                        break;
                    case 5:
                        adapter = new ItemAdapter(activity, new TypeTwoLoader(activity));
                        break;
                    case 6:
                        adapter = new ItemAdapter(activity, new TypeThreeLoader(activity));
                        break;
                    case 7:
                        adapter = new ItemAdapter(activity, new RecordQuery(activity).queryRecords(true));
                        break;
                    case 8:
                        adapter = new ItemAdapter(activity, new ItemQuery(activity).queryItems());
                        break;
                    // Any other position keeps the previous adapter value. That is null on a first
                    // load, so no adapter is attached and the list stays empty.
                    default:
                        break;
                }
                // The posted work is already on the main thread, so this block runs without
                // further delay.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
            }
        });
    }

    public static ThirdTabFragment newInstance(int position) {
        ThirdTabFragment thirdTabFragment = new ThirdTabFragment();
        Bundle args = new Bundle();
        // "pos" is the key onCreate reads. Both places must change together.
        args.putInt("pos", position);
        thirdTabFragment.setArguments(args);
        return thirdTabFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; other Context types make the cast throw
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments or the key are absent, position stays 0 and selects the DataLoader list.
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
        // onAttach has already run by this point, so activity is non-null when passed to
        // ActivityController.
        fragmentController = new FragmentController(this);
        activityController = new ActivityController(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(beldalor.blinkflashlight.R.layout.fragment_main, container, false);
        recyclerView = view.findViewById(beldalor.blinkflashlight.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.scrollToPosition(0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
