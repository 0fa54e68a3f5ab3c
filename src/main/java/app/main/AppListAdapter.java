/*
 * Binds a list of AppAdData entries into RecyclerView rows, each showing the app name, an optional
 * short description, an icon and an optional banner, with images loaded through Glide. The adapter
 * keeps the list it was given by reference, so that list's size and order drive getItemCount and
 * binding. A click on a row's container opens that row's application link with an ACTION_VIEW
 * intent, or shows a toast when no activity can handle it.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ads.remote.AppAdData;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    Context context;
    List<AppAdData> apps;
    LayoutInflater inflater;
    int itemLayout;

    public AppListAdapter (Context context, List<AppAdData> apps, int layout) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
        this.itemLayout=layout;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from item_app, and passing false leaves attaching the view to the
        // RecyclerView.
        return new AppViewHolder(inflater.inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.title.setText(apps.get(position).getApplication_name());
        // Hiding first is needed because holders are recycled: a row without a description would
        // otherwise keep the previous row's text visible.
        holder.description.setVisibility(View.GONE);
        if(apps.get(position).getShortdescription()!=null){
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(apps.get(position).getShortdescription());
        }
        // centerCrop scales the icon to fill the ImageView and trims whatever overflows.
        Glide.with(context).asDrawable().load(apps.get(position).getIcon_link())
                .centerCrop().into(holder.icon);
        // Any exception here is only printed.
        try {
            // A missing or empty banner link hides the banner; any other value is loaded into it.
            if (apps.get(position).getBanner_link() != null && !apps.get(position).getBanner_link().equals("")) {
                holder.banner.setVisibility(View.VISIBLE);
                Glide.with(context).asDrawable().load(apps.get(position).getBanner_link())
                        .into(holder.banner);
            } else {
                holder.banner.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so changes to it must be followed by a RecyclerView notify call
        // before the rows reflect them.
        return apps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon,banner;
        TextView title,description;
        LinearLayout container;


        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            container=itemView.findViewById(R.id.container);
            banner = itemView.findViewById(R.id.banner);
            // Selecting the title lets a marquee ellipsize set on it scroll, since marquee text
            // only moves while its view is selected.
            title.setSelected(true);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // The position is read at click time, so the link follows the row's
                        // current place in the list rather than its place when the holder was
                        // created.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getApplication_link())));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
