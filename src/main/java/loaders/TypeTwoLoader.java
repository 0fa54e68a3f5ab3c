package loaders;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.List;

import items.ItemRecord;

/**
 * Memory rows: total and available RAM, total and free internal storage.
 */
public class TypeTwoLoader {
    private final Context context;

    public TypeTwoLoader(Context context) {
        this.context = context;
    }

    public List<ItemRecord> load() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        StatFs storage = new StatFs(Environment.getDataDirectory().getPath());
        List<ItemRecord> items = new ArrayList<>();
        items.add(new ItemRecord("Total RAM", Formatter.formatFileSize(context, memory.totalMem)));
        items.add(new ItemRecord("Available RAM", Formatter.formatFileSize(context, memory.availMem)));
        items.add(new ItemRecord("Total storage", Formatter.formatFileSize(context, storage.getTotalBytes())));
        items.add(new ItemRecord("Free storage", Formatter.formatFileSize(context, storage.getAvailableBytes())));
        return items;
    }
}
