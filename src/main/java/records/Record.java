package records;

import items.ItemRecord;

/**
 * One installed app: its name as the label, its package and version as the value.
 */
public class Record extends ItemRecord {
    public Record(String name, String packageName, String versionName) {
        super(name, packageName + "\nVersion " + versionName);
    }
}
