package data;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import items.ItemRecord;

/**
 * The last known location, or null when none is known; shown as label/value rows.
 */
public class DataResult {
    private final Location location;

    public DataResult(Location location) {
        this.location = location;
    }

    public List<ItemRecord> getItems() {
        List<ItemRecord> items = new ArrayList<>();
        if (location == null) {
            items.add(new ItemRecord("Location", "No known location"));
            return items;
        }
        items.add(new ItemRecord("Latitude", String.valueOf(location.getLatitude())));
        items.add(new ItemRecord("Longitude", String.valueOf(location.getLongitude())));
        items.add(new ItemRecord("Accuracy", location.getAccuracy() + " m"));
        items.add(new ItemRecord("Provider", location.getProvider()));
        return items;
    }
}
