package pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import data.DataResult;
import items.ItemRecord;
import loaders.GeneralItemLoader;
import loaders.TypeOneLoader;
import loaders.TypeThreeLoader;
import loaders.TypeTwoLoader;

import beldalor.blinkflashlight.R;

/**
 * Label/value rows of one device-info page, from whichever source the tab page picked.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private final Activity activity;
    private final List<? extends ItemRecord> items;

    public ItemAdapter(Activity activity, List<? extends ItemRecord> items) {
        this.activity = activity;
        this.items = items;
    }

    public ItemAdapter(Activity activity, GeneralItemLoader loader) {
        this(activity, loader.load());
    }

    public ItemAdapter(Activity activity, TypeOneLoader loader) {
        this(activity, loader.load());
    }

    public ItemAdapter(Activity activity, TypeTwoLoader loader) {
        this(activity, loader.load());
    }

    public ItemAdapter(Activity activity, TypeThreeLoader loader) {
        this(activity, loader.load());
    }

    public ItemAdapter(Activity activity, DataResult result) {
        this(activity, result.getItems());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(activity.getLayoutInflater().inflate(R.layout.item_device_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.label.setText(items.get(position).label);
        holder.value.setText(items.get(position).value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        public ItemViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tvLabel);
            value = view.findViewById(R.id.tvValue);
        }
    }
}
