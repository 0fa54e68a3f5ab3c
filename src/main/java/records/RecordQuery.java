/*
 * Builds one Record per installed package from the PackageManager, keeping either the
 * user-installed or the system packages depending on the flag passed to queryRecords.
 */
package records;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps, one record each.
 */
public class RecordQuery {
    private final Context context;

    public RecordQuery(Context context) {
        this.context = context;
    }

    /**
     * userApps true selects the apps the user installed, false the system apps.
     */
    public List<Record> queryRecords(boolean userApps) {
        PackageManager pm = context.getPackageManager();
        List<Record> records = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // A clear FLAG_SYSTEM bit means a user app; comparing that boolean to userApps keeps a
            // package only when its kind matches the request.
            if (((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) == userApps) {
                records.add(new Record(pm.getApplicationLabel(app).toString(), info.packageName, info.versionName));
            }
        }
        return records;
    }
}
