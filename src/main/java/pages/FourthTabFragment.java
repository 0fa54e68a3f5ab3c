/*
 * Presents a single RecyclerView list whose source is chosen by an integer position saved in the
 * fragment's arguments. newInstance saves the position, onAttach records the host Activity, and
 * onCreate restores the position. onCreateView inflates the layout and sets a vertical
 * LinearLayoutManager. Each onResume posts loadAdapter's work, which makes a new ItemAdapter and
 * attaches it. FifthPagerAdapter creates it with position 0, which maps to TypeTwoLoader.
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

import loaders.TypeThreeLoader;
import loaders.TypeTwoLoader;
import controllers.ActivityController;
import controllers.FragmentController;
import records.RecordQuery;
import items.ItemQuery;

public class FourthTabFragment extends Fragment {

    private FragmentController fragmentController;
    private ActivityController activityController;

    public int position;
    public Activity activity;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Posting through a Handler created on the main thread runs the switch after onResume
     * finishes, once the view and recyclerView from onCreateView exist.
     */
    private void loadAdapter() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    // Positions 0 and 6 give the adapter a loader. Positions 7 and 8 give it query
                    // results computed on the main thread.
                    case 0:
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
                    // Unlisted positions keep the previous adapter value, null on a first load, so
                    // no adapter is attached.
                    default:
                        break;
                }
                // Runs synchronously here because the caller is already on the main thread.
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

    public static FourthTabFragment newInstance(int position) {
        FourthTabFragment fourthTabFragment = new FourthTabFragment();
        Bundle args = new Bundle();
        // Read back under the same key in onCreate.
        args.putInt("pos", position);
        fourthTabFragment.setArguments(args);
        return fourthTabFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or the cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position keeps its default of 0.
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
        // Relies on onAttach having already run so that activity is set.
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
