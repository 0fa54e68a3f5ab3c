package listener;

import java.util.List;

import model.InstalledApp;

public interface AppListCallback {
    void onAppsLoaded(List<InstalledApp> apps);
}
