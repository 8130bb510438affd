/*
 * Lists promoted apps in a RecyclerView: each row shows the entry's name and an icon fetched from
 * the server address plus the entry's icon path. A tap opens the app's store page. Icons are
 * fetched on a background thread per bind and set through the view's post, because network calls
 * are not allowed on the main thread and views may only change on it.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppList;

import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The exit screen's grid of promoted apps: each shows its name and icon, and a tap opens its
 * store page.
 */
public class NativeAdsAdapter extends RecyclerView.Adapter<NativeAdsAdapter.Holder> {
    public final Context context;
    public final List<AppList.Entry> apps;
    /**
     * Keeps the list it is given, so later changes to that list show up after a notify.
     */
    public NativeAdsAdapter(Context context, List<AppList.Entry> apps, int mode) {
        this.context = context;
        this.apps = apps;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.native_ads_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppList.Entry app = apps.get(position);
        holder.name.setText(app.name);
        // The icon URL is the resolved base address with the entry's icon path appended directly.
        loadIcon(holder.icon, ServerAddress.resolve(SplashActivity.baseUrl) + app.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(app.packageName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void loadIcon(final ImageView view, final String url) {
        // A new thread is started for every bind, so scrolling back to a row fetches its icon
        // again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for data it cannot decode, and that null is then
                    // set on the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Hops back to the UI thread, because the image view must not be changed from
                    // this worker thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A failed fetch only logs and leaves the image view unchanged.
                    Log.e("NativeAdsAdapter", "icon not loaded: " + e);
                }
            }
        }).start();
    }

    public void openStorePage(String packageName) {
        // The market scheme opens an installed store app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app for the market scheme, the same package page is opened as a web address
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
