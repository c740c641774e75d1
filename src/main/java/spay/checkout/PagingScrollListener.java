/*
 * Reports the snapped item to the GravitySnapHelper's OnSnapPositionListener when a scroll comes
 * to rest. It shares the helper's smoothScroll flag, setting it true for any non-idle state and
 * false on idle. A report therefore fires only on the idle state that ends a scroll this listener
 * saw.
 */
package spay.checkout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final GravitySnapHelper owner;

    public PagingScrollListener(GravitySnapHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        GravitySnapHelper owner = this.owner;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            GravitySnapHelper.OnSnapPositionListener listener = owner.listener;
            if (listener != null && owner.smoothScroll) {
                // A snap position the helper already recorded is reported as is; otherwise the
                // snapped view is found through the layout manager and its adapter position is
                // used.
                if (owner.snapPosition != RecyclerView.NO_POSITION) {
                    listener.onSnapPositionChanged(owner.snapPosition);
                } else {
                    RecyclerView.LayoutManager layoutManager = owner.recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        View snapView = owner.findSnapViewFor(layoutManager, false);
                        if (snapView != null) {
                            int newSnapPos = owner.recyclerView.getChildAdapterPosition(snapView);
                            // Views with no adapter position, such as ones being removed, produce
                            // no report.
                            if (newSnapPos != RecyclerView.NO_POSITION) {
                                owner.listener.onSnapPositionChanged(newSnapPos);
                            }
                        }
                    }
                }
            }
        }
        // Written after the check so that the idle event still sees the flag left by the preceding
        // motion.
        owner.smoothScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
    }
}
