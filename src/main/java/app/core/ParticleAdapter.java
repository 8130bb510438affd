/*
 * Keeps an externally filled list of particle presets and a selected position. Each bind shows the
 * preset's name, loads its icon from the app assets through BitmapLoader, and paints the row pink
 * when its position equals selected. A tap moves selected to that row, rebinds every row so the
 * highlight moves with it, then passes the tapped preset to particleListener.
 */
package app.core;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticle;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect list: one item per preset with its icon and name; tapping one selects it.
 */
public class ParticleAdapter extends RecyclerView.Adapter<ParticleAdapter.Holder> {
    public final List<MgParticle> items = new ArrayList<>();
    /**
     * An index into items, starting at the first row. It is not changed when items is edited, so
     * after clearing or reordering the list the highlight stays on the same position rather than
     * the same preset.
     */
    public int selected = 0;
    public OnParticleSelectedListener particleListener;
    public FilterView.FilterListener filterListener;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_particle, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MgParticle particle = items.get(position);
        holder.name.setText(particle.getName());
        // A preset without an icon path gets a null bitmap, which clears any icon left on a
        // recycled holder.
        holder.icon.setImageBitmap(particle.getIcon() == null ? null
                : BitmapLoader.loadFromAssets(holder.itemView.getResources(), particle.getIcon()));
        // Both cases set a colour on every bind because holders are reused; otherwise a row
        // scrolled into a recycled view could keep an old highlight.
        holder.itemView.setBackgroundColor(position == selected ? Color.parseColor("#FF4081") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because the row
                // may have moved since. It is NO_POSITION while the adapter has pending updates,
                // and the tap is then ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = position;
                // A full refresh lets the row that was highlighted before lose its colour as well.
                notifyDataSetChanged();
                // The listener is optional; without one, a tap only moves the highlight.
                if (particleListener != null) {
                    particleListener.onParticleSelected(items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.particle_icon);
            name = itemView.findViewById(R.id.particle_name);
        }
    }

    public interface OnParticleSelectedListener {
        void onParticleSelected(MgParticle particle);
    }
}
