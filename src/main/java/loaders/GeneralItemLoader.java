package loaders;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

import items.ItemRecord;

/**
 * Battery rows, read from the sticky ACTION_BATTERY_CHANGED broadcast. No rows when the system
 * has not sent one.
 */
public class GeneralItemLoader {
    private final Context context;

    public GeneralItemLoader(Context context) {
        this.context = context;
    }

    public List<ItemRecord> load() {
        List<ItemRecord> items = new ArrayList<>();
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return items;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        items.add(new ItemRecord("Level", (scale > 0 ? level * 100 / scale : level) + "%"));
        items.add(new ItemRecord("Status", pick(battery.getIntExtra(BatteryManager.EXTRA_STATUS, 1),
                "Unknown", "Unknown", "Charging", "Discharging", "Not charging", "Full")));
        items.add(new ItemRecord("Health", pick(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 1),
                "Unknown", "Unknown", "Good", "Overheat", "Dead", "Over voltage", "Failure", "Cold")));
        items.add(new ItemRecord("Power source", pick(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                "Battery", "AC", "USB", "Unknown", "Wireless")));
        items.add(new ItemRecord("Temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " °C"));
        items.add(new ItemRecord("Voltage", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV"));
        items.add(new ItemRecord("Technology", String.valueOf(battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY))));
        return items;
    }

    /** The name at index value of the BatteryManager constants, "Unknown" past the end. */
    private static String pick(int value, String... names) {
        return value >= 0 && value < names.length ? names[value] : "Unknown";
    }
}
