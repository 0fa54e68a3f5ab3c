/*
 * Shows one list in a RecyclerView whose adapter depends on an integer position stored in the
 * fragment's arguments. newInstance stores it, onAttach keeps the host Activity, onCreate reads
 * the position back, and onCreateView inflates the list with a vertical LinearLayoutManager. Each
 * onResume builds a new adapter: position 0 lists RecordQuery records, and 5 and 6 use
 * TypeTwoLoader and TypeThreeLoader. ThirdPagerAdapter creates it with position 0.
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

public class FifthTabFragment extends Fragment {

    private FragmentController fragmentController;
    private ActivityController activityController;

    public int position;
    public Activity activity;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * The Handler binds to the calling thread's looper, which is the main thread when called from
     * onResume. The switch therefore runs there after onResume returns, when recyclerView has
     * already been set by onCreateView.
     */
    private void loadAdapter() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    case 0:
                        adapter = new ItemAdapter(activity, new RecordQuery(activity).queryRecords(true));
                        break;
                    case 5:
                        adapter = new ItemAdapter(activity, new TypeTwoLoader(activity));
                        break;
                    case 6:
                        adapter = new ItemAdapter(activity, new TypeThreeLoader(activity));
                        break;
                    // Other positions leave adapter as it was, which is null on a first load, so
                    // setAdapter is skipped and the list stays empty.
                    default:
                        break;
                }
                // The posted work is already on the main thread, so runOnUiThread runs this block
                // immediately.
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

    public static FifthTabFragment newInstance(int position) {
        FifthTabFragment fifthTabFragment = new FifthTabFragment();
        Bundle args = new Bundle();
        // Must match the key onCreate reads.
        args.putInt("pos", position);
        fifthTabFragment.setArguments(args);
        return fifthTabFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host and throws ClassCastException for any other Context.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0, the same as newInstance(0).
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
        // onAttach runs before onCreate, so activity is already set here.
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
