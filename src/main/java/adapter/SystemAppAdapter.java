package adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravel.slplibrary.MyApplication;

import java.util.ArrayList;

import beldalor.blinkflashlight.R;
import beldalor.blinkflashlight.soft.SystemAppDetailsActivity;
import data.AppItem;

/** SystemAppActivity's rows: icon, label and version; a tap opens the app's details. */
public class SystemAppAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppItem> items;
    private final PackageManager packageManager;

    public SystemAppAdapter(Context context, ArrayList<AppItem> items, PackageManager packageManager) {
        this.context = context;
        this.items = items;
        this.packageManager = packageManager;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_system_app, parent, false);
        }
        final PackageInfo info = items.get(position).getPackageInfo();
        ((ImageView) view.findViewById(R.id.appIcon)).setImageDrawable(packageManager.getApplicationIcon(info.applicationInfo));
        ((TextView) view.findViewById(R.id.appName)).setText(packageManager.getApplicationLabel(info.applicationInfo));
        ((TextView) view.findViewById(R.id.appVersion)).setText(info.versionName);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.packageInfo = info;
                context.startActivity(new Intent(context, SystemAppDetailsActivity.class));
            }
        });
        return view;
    }
}
