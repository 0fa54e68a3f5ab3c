package loaders;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import items.ItemRecord;

/**
 * Device rows: maker, model, Android version and screen size.
 */
public class TypeOneLoader {
    private final Context context;

    public TypeOneLoader(Context context) {
        this.context = context;
    }

    public List<ItemRecord> load() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        List<ItemRecord> items = new ArrayList<>();
        items.add(new ItemRecord("Manufacturer", Build.MANUFACTURER));
        items.add(new ItemRecord("Brand", Build.BRAND));
        items.add(new ItemRecord("Model", Build.MODEL));
        items.add(new ItemRecord("Device", Build.DEVICE));
        items.add(new ItemRecord("Product", Build.PRODUCT));
        items.add(new ItemRecord("Android version", Build.VERSION.RELEASE));
        items.add(new ItemRecord("API level", String.valueOf(Build.VERSION.SDK_INT)));
        items.add(new ItemRecord("Screen size", metrics.widthPixels + " x " + metrics.heightPixels + " px"));
        return items;
    }
}
