/*
 * Displays one list in a RecyclerView and picks its data source from an integer position carried
 * in the fragment's arguments. newInstance writes that position and onAttach stores the host
 * Activity. onCreate reads the position back before building the controllers, and onCreateView
 * inflates the layout with a vertical LinearLayoutManager. On every onResume, loadAdapter builds a
 * fresh ItemAdapter and attaches it, so the data is loaded again each time the page resumes.
 * FirstPagerAdapter creates it with position 0, the GeneralItemLoader list.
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
import controllers.ActivityController;
import controllers.FragmentController;
import records.RecordQuery;
import items.ItemQuery;

public class FirstTabFragment extends Fragment {

    private FragmentController fragmentController;
    private ActivityController activityController;

    public int position;
    public Activity activity;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * The Handler is made on the main thread during onResume, so posting to it defers the switch
     * until onResume has returned. recyclerView is non-null by then because onCreateView runs
     * before onResume.
     */
    private void loadAdapter() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    // Positions 0 and 4 to 6 hand the adapter a loader object. Positions 7 and 8
                    // pass the result of a query that runs right here on the main thread.
                    case 0:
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
                    // Any other position leaves adapter unchanged. On a first load it is null, so
                    // the list stays empty.
                    default:
                        break;
                }
                // This block runs at once, since the posted work is already on the main thread.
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

    public static FirstTabFragment newInstance(int position) {
        FirstTabFragment firstTabFragment = new FirstTabFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        // The key "pos" must match the key read back in onCreate.
        firstTabFragment.setArguments(args);
        return firstTabFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs an Activity host; any other Context makes the cast throw ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key or missing arguments both leave position at 0.
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
        // activity is non-null here because onAttach precedes onCreate in the fragment lifecycle.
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
