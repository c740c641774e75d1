/*
 * Adds spacing pixels to the right of each item except the last and leaves the other offsets as
 * they are.
 */
package spay.checkout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            int position = parent.getChildAdapterPosition(view);
            // With 3 items, positions 0 and 1 get spacing and position 2 gets 0; views without an
            // adapter position also get 0, and nothing is set when the list has no adapter.
            outRect.right = position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1
                    ? 0
                    : spacing;
        }
    }
}
