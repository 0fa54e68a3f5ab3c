package loaders;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import items.ItemRecord;

/**
 * Processor rows: cores, supported ABIs and hardware name.
 */
public class TypeThreeLoader {
    public TypeThreeLoader(Context context) {
    }

    public List<ItemRecord> load() {
        List<ItemRecord> items = new ArrayList<>();
        items.add(new ItemRecord("Cores", String.valueOf(Runtime.getRuntime().availableProcessors())));
        items.add(new ItemRecord("ABIs", TextUtils.join(", ", Build.SUPPORTED_ABIS)));
        items.add(new ItemRecord("Hardware", Build.HARDWARE));
        return items;
    }
}
