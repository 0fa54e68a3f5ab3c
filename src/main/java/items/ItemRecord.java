package items;

/**
 * One label/value row of the device-info lists; every loader and query gives its rows as these.
 */
public class ItemRecord {
    public final String label;
    public final String value;

    public ItemRecord(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
