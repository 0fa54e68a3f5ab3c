package adapter.listview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.soft.DownLoadedAppDetailsActivity;
import data.StartupHelper;

/**
 * PendingUpdateAppActivity's rows: icon, name, version, size and install date; a tap opens the
 * app's details. The list type is the screen's "_data" mode.
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final List<StartupHelper> apps;

    public AppListAdapter(Context context, List<StartupHelper> apps, String listType) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_update_app, parent, false);
        }
        final StartupHelper app = apps.get(position);
        ((ImageView) view.findViewById(R.id.appIcon)).setImageDrawable(app.getAppIcon());
        ((TextView) view.findViewById(R.id.appName)).setText(app.getAppName());
        ((TextView) view.findViewById(R.id.appVersion)).setText(app.getVersionName());
        ((TextView) view.findViewById(R.id.appSize)).setText(app.getSizeText());
        ((TextView) view.findViewById(R.id.appDate)).setText(app.getInstallDate());
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, DownLoadedAppDetailsActivity.class).putExtra("PackageName", app.getPackageName()));
            }
        });
        return view;
    }
}
