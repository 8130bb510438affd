package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal list: before the first item, between items and after the last one.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int start;
    public final int between;
    public final int end;

    public SpacingDecoration(int start, int between, int end) {
        this.start = start;
        this.between = between;
        this.end = end;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? start : between;
        outRect.right = position == state.getItemCount() - 1 ? end : 0;
    }
}
