package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.soft.DisplayDetailsActivity;
import data.InstalledAppsLoader;

/**
 * Rows of installed packages. A tapped row's app is kept in the static fields that
 * DisplayDetailsActivity reads, then that screen opens.
 */
public class AppInfo extends RecyclerView.Adapter<AppInfo.ViewHolder> {
    public static String selectedItem;
    public static String packageName;
    public static String appName;
    public static String versionName;
    public static Drawable icon;

    private final Activity activity;
    private final List<String> packages;
    private final InstalledAppsLoader loader;

    public AppInfo(Activity activity, List<String> packages) {
        this.activity = activity;
        this.packages = packages;
        this.loader = new InstalledAppsLoader(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_installed_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String pkg = packages.get(position);
        holder.icon.setImageDrawable(loader.getAppIcon(pkg));
        holder.name.setText(loader.getAppName(pkg));
        holder.pkg.setText(pkg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItem = pkg;
                packageName = pkg;
                appName = loader.getAppName(pkg);
                versionName = loader.getAppDetail(pkg);
                icon = loader.getAppIcon(pkg);
                activity.startActivity(new Intent(activity, DisplayDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView pkg;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivAppIcon);
            name = view.findViewById(R.id.tvAppName);
            pkg = view.findViewById(R.id.tvAppPackage);
        }
    }
}
