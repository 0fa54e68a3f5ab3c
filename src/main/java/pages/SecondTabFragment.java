/*
 * Shows one RecyclerView list whose adapter is selected by an integer position kept in the
 * fragment's arguments. newInstance puts the position there and onAttach keeps the host Activity.
 * onCreate reads the position before creating the controllers, and onCreateView inflates the
 * layout with a vertical LinearLayoutManager. Every onResume rebuilds the adapter, so the data is
 * reloaded on each return to the page. SecondPagerAdapter creates it with position 0, the
 * TypeOneLoader list.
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

import loaders.TypeOneLoader;
import loaders.TypeThreeLoader;
import loaders.TypeTwoLoader;
import controllers.ActivityController;
import controllers.FragmentController;
import records.RecordQuery;
import items.ItemQuery;

public class SecondTabFragment extends Fragment {

    private FragmentController fragmentController;
    private ActivityController activityController;

    public int position;
    public Activity activity;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * The Handler belongs to the main thread's looper because onResume calls this method. The
     * switch therefore runs after onResume returns, when recyclerView has been set by
     * onCreateView.
     */
    private void loadAdapter() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    // Positions 0, 5 and 6 pass a loader object. Positions 7 and 8 pass query
                    // results produced on the main thread.
                    case 0:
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
                    // Positions not listed leave adapter unchanged, null on a first load, so the
                    // list stays empty.
                    default:
                        break;
                }
                // Executes immediately, since the posted work is already on the main thread.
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

    public static SecondTabFragment newInstance(int position) {
        SecondTabFragment secondTabFragment = new SecondTabFragment();
        Bundle args = new Bundle();
        // Must use the same key that onCreate reads.
        args.putInt("pos", position);
        secondTabFragment.setArguments(args);
        return secondTabFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key leave position at 0.
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
        // activity was set in onAttach, which runs before onCreate.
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
