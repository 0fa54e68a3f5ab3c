package items;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's sensors, one row each: its name and its vendor.
 */
public class ItemQuery {
    private final Context context;

    public ItemQuery(Context context) {
        this.context = context;
    }

    public List<ItemRecord> queryItems() {
        List<ItemRecord> items = new ArrayList<>();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            items.add(new ItemRecord(sensor.getName(), sensor.getVendor()));
        }
        return items;
    }
}
