/*
 * Snaps RecyclerView items to a gravity edge or to the center after scrolls and flings.
 * attachToRecyclerView registers a scroll listener, reads the locale's layout direction and hands
 * the view to LinearSnapHelper. The parent's callbacks then call findSnapView to choose the child
 * nearest the snap edge, calculateDistanceToFinalSnap to measure how far to move it, and
 * createScroller or calculateScrollDistance for animated and fling motion. Orientation helpers are
 * cached in fields and rebuilt whenever the layout manager changes. findSnapViewFor records the
 * chosen adapter position in snapPosition.
 */
package spay.checkout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public final class GravitySnapHelper extends LinearSnapHelper {
    /**
     * True when the default locale lays out right to left. It is only refreshed on attach and only
     * for START or END gravity, and it swaps which edge START and END measure from.
     */
    public boolean rtl;

    /**
     * adapter position of the current snapped view
     */
    public int snapPosition;
    public boolean smoothScroll;
    /**
     * Cached helpers shared by all methods; each use recreates one if it is null or was built for
     * another layout manager.
     */
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    /**
     * The currently attached view, or null after detaching; createScroller and findSnapViewFor
     * both depend on it.
     */
    public RecyclerView recyclerView;

    /**
     * speed for scroller
     */
    public final float scrollSpeed;

    /**
     * maximum fling distance and fling fraction; -1 means not set
     */
    public final int maxFlingDistance;
    public final float maxFlingFraction;

    // scroll has been changed
    public final PagingScrollListener scrollListener;
    /**
     * When true, findCenterView still returns a snap view even if the list has already reached its
     * edge.
     */
    public final boolean skipEdgeCheck;

    /**
     * gravity of views
     */
    public final int gravity;
    public final OnSnapPositionListener listener;

    /**
     * Every setting is fixed here: START gravity, speed 100, no fling cap (-1 for both limits) and
     * edge checking on.
     */
    public GravitySnapHelper(OnSnapPositionListener listener) {
        scrollSpeed = 100.0F;
        maxFlingDistance = -1;
        maxFlingFraction = -1.0F;
        scrollListener = new PagingScrollListener(this);
        skipEdgeCheck = false;
        gravity = Gravity.START;
        this.listener = listener;
    }

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        RecyclerView current = this.recyclerView;
        if (current != null) {
            // Removes the listener from the previous view first, so re-attaching does not leave it
            // registered on two lists.
            current.removeOnScrollListener(scrollListener);
        }
        if (recyclerView != null) {
            // Clearing the fling listener lets super.attachToRecyclerView install its own;
            // SnapHelper throws IllegalStateException if another OnFlingListener is already set.
            recyclerView.setOnFlingListener(null);
            int gravity = this.gravity;
            if (gravity == Gravity.START || gravity == Gravity.END) {
                // Read once from the default locale, not from the view, so a later locale change
                // is only picked up on the next attach.
                rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
            }
            recyclerView.addOnScrollListener(scrollListener);
            this.recyclerView = recyclerView;
        } else {
            this.recyclerView = null;
        }
        // The parent attach can look for a snap view right away, and findSnapViewFor reads
        // this.recyclerView, so the field is assigned before this call.
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // CENTER keeps LinearSnapHelper's midpoint alignment unchanged.
        if (gravity == Gravity.CENTER) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        // distance from origin to view; [0, 0] means the target view is already in place
        int[] out = new int[2];
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // layout manager is not linear, impossible to calculate distance
            return out;
        }
        if (layoutManager.canScrollHorizontally()) {
            boolean rtl = this.rtl;
            // Start-edge alignment applies to START in left-to-right or END in right-to-left
            // layouts; every other horizontal gravity aligns the end edge.
            if (rtl && gravity == Gravity.END || !rtl && gravity == Gravity.START) {
                OrientationHelper helper = this.horizontalHelper;
                if (helper == null || helper.getLayoutManager() != layoutManager) {
                    this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                OrientationHelper horizontal = this.horizontalHelper;
                int viewStart = horizontal.getDecoratedStart(targetView);
                // Aligns the view's start to the padding edge unless it lies within half the
                // padding of the parent edge. For example, with 32 px padding a start at 100 gives
                // 68, while a start at 10 (below 16) gives 10 and snaps flush to the parent.
                out[0] = viewStart >= horizontal.getStartAfterPadding() / 2 ? viewStart - horizontal.getStartAfterPadding() : viewStart;
            } else {
                OrientationHelper helper = this.horizontalHelper;
                if (helper == null || helper.getLayoutManager() != layoutManager) {
                    this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                OrientationHelper horizontal = this.horizontalHelper;
                // Mirrors the start case. For example, an end of 1080 and a padded end of 1048
                // give a threshold of 1064, so a view ending at 1070 moves by -10 onto 1080, and
                // one ending at 900 moves by -148 onto 1048.
                int right = horizontal.getDecoratedEnd(targetView);
                // right side of list or parent
                out[0] = right >= horizontal.getEnd() - (horizontal.getEnd() - horizontal.getEndAfterPadding()) / 2
                        ? horizontal.getDecoratedEnd(targetView) - horizontal.getEnd()
                        : right - horizontal.getEndAfterPadding();
            }
        } else if (layoutManager.canScrollVertically()) {
            // Only TOP aligns the top edge; any other gravity in a vertical list, including START,
            // aligns the bottom.
            if (gravity == Gravity.TOP) {
                OrientationHelper helper = this.verticalHelper;
                if (helper == null || helper.getLayoutManager() != layoutManager) {
                    this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                OrientationHelper vertical = this.verticalHelper;
                int viewTop = vertical.getDecoratedStart(targetView);
                // Applies the same half-padding rule as the horizontal start case, here to the top
                // padding.
                out[1] = viewTop >= vertical.getStartAfterPadding() / 2 ? viewTop - vertical.getStartAfterPadding() : viewTop;
            } else {
                OrientationHelper helper = this.verticalHelper;
                if (helper == null || helper.getLayoutManager() != layoutManager) {
                    this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                OrientationHelper vertical = this.verticalHelper;
                int bottom = vertical.getDecoratedEnd(targetView);
                // bottom of list or bottom of parent
                out[1] = bottom >= vertical.getEnd() - (vertical.getEnd() - vertical.getEndAfterPadding()) / 2
                        ? vertical.getDecoratedEnd(targetView) - vertical.getEnd()
                        : bottom - vertical.getEndAfterPadding();
            }
        }
        return out;
    }

    @Override
    public final int[] calculateScrollDistance(int velocityX, int velocityY) {
        // A custom fling range needs an attached view, at least one cached helper and a set limit;
        // otherwise LinearSnapHelper's default distance is used.
        if (recyclerView != null && (verticalHelper != null || horizontalHelper != null)
                && (maxFlingDistance != -1 || this.maxFlingFraction != -1.0F)) {
            // custom distance for scroll max step
            Scroller scroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
            int maxDistance;
            // A fraction takes precedence over an absolute distance. It scales the list's height
            // when a vertical helper exists and its width otherwise, so 0.5 of an 800 px height
            // caps the fling at 400 px each way.
            if (this.maxFlingFraction != -1.0F) {
                if (verticalHelper != null) {
                    maxDistance = (int) ((float) recyclerView.getHeight() * this.maxFlingFraction);
                } else if (horizontalHelper == null) {
                    maxDistance = Integer.MAX_VALUE;
                } else {
                    maxDistance = (int) ((float) recyclerView.getWidth() * this.maxFlingFraction);
                }
            } else {
                maxDistance = maxFlingDistance;
                if (maxDistance == -1) {
                    maxDistance = Integer.MAX_VALUE;
                }
            }
            int minDistance = -maxDistance;
            // The Scroller simulates the fling from the origin, clamped to [-max, max] on both
            // axes, and its end point becomes the scroll distance.
            scroller.fling(0, 0, velocityX, velocityY, minDistance, maxDistance, minDistance, maxDistance);
            return new int[]{scroller.getFinalX(), scroller.getFinalY()};
        }
        return super.calculateScrollDistance(velocityX, velocityY);
    }

    @Override
    public final RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // Null is returned when the layout manager cannot provide scroll vectors or no view is
        // attached.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            View recyclerView = this.recyclerView;
            if (recyclerView != null) {
                Context context = recyclerView.getContext();
                return new LinearSmoothScroller(context) {
                    @Override
                    public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                        RecyclerView recyclerView = GravitySnapHelper.this.recyclerView;
                        // The associated RecyclerView may have been removed, then there is no action to take
                        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                            GravitySnapHelper snapHelper = GravitySnapHelper.this;
                            // Recomputes the offset for the found target with this helper's
                            // gravity rules instead of the default smooth-scroll alignment.
                            int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(snapHelper.recyclerView.getLayoutManager(), targetView);
                            int dx = snapDistances[0];
                            int dy = snapDistances[1];
                            // The duration comes from the larger axis distance; a zero-pixel move
                            // gives zero time and leaves the action untouched.
                            int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                            if (time > 0) {
                                action.update(dx, dy, time, mDecelerateInterpolator);
                            }
                        }
                    }

                    @Override
                    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: at 320 dpi this is 100 / 320 = 0.3125, so 1000
                        // px of constant-speed scrolling takes about 313 ms.
                        return GravitySnapHelper.this.scrollSpeed / displayMetrics.densityDpi;
                    }
                };
            }
        }
        return null;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Edge checks stay on for snaps that the parent class triggers.
        return findSnapViewFor(layoutManager, true);
    }

    /**
     * Returns the child whose aligned edge, or midpoint for CENTER, is closest to the matching
     * edge or center of the helper's area. It returns null when the list is empty, not linear, or
     * stopped by the edge check.
     */
    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int direction, boolean checkEdges) {
        int childCount = layoutManager.getChildCount();
        View closestView = null;
        if (childCount != 0 && layoutManager instanceof LinearLayoutManager) {
            // For start or top gravity in a normal layout, null is returned once the last item is
            // fully visible, so no snap happens at the end of the list. CENTER stops at either
            // end, and other gravities stop at the first item.
            if (checkEdges) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                boolean atEdge;
                if (!linearManager.getReverseLayout() && gravity == Gravity.START
                        || linearManager.getReverseLayout() && gravity == Gravity.END
                        || !linearManager.getReverseLayout() && gravity == Gravity.TOP
                        || linearManager.getReverseLayout() && gravity == Gravity.BOTTOM) {
                    atEdge = linearManager.findLastCompletelyVisibleItemPosition() == linearManager.getItemCount() - 1;
                } else if (gravity == Gravity.CENTER) {
                    atEdge = linearManager.findFirstCompletelyVisibleItemPosition() == 0
                            || linearManager.findLastCompletelyVisibleItemPosition() == linearManager.getItemCount() - 1;
                } else {
                    atEdge = linearManager.findFirstCompletelyVisibleItemPosition() == 0;
                }
                if (atEdge && !skipEdgeCheck) {
                    return null;
                }
            }
            int center;
            // With clipToPadding the center lies in the padded area, for example 32 + 1016 / 2 =
            // 540; otherwise it is half of the full end coordinate.
            if (layoutManager.getClipToPadding()) {
                center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
            } else {
                center = helper.getEnd() / 2;
            }
            // These flags pick the measured edge. The start direction in left-to-right (or end in
            // right-to-left) measures child starts from 0, the mirrored case measures child ends
            // from getEnd(), and CENTER uses midpoints.
            boolean isAtLastItem = direction == Gravity.START && !this.rtl || direction == Gravity.END && this.rtl;
            boolean isAtFirstItem = direction == Gravity.START && this.rtl || direction == Gravity.END && !this.rtl;
            int visibleChildCount = ((LinearLayoutManager) layoutManager).getChildCount();
            int absClosest = Integer.MAX_VALUE;
            for (int i = 0; i < visibleChildCount; i++) {
                View child = layoutManager.getChildAt(i);
                int childDistance;
                if (isAtLastItem) {
                    childDistance = Math.abs(helper.getDecoratedStart(child));
                } else if (isAtFirstItem) {
                    childDistance = Math.abs(helper.getDecoratedEnd(child) - helper.getEnd());
                } else {
                    childDistance = Math.abs(helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2 - center);
                }
                // The strict comparison keeps the earliest child among equal distances.
                if (childDistance < absClosest) {
                    closestView = child;
                    absClosest = childDistance;
                }
            }
        }
        return closestView;
    }

    public final View findSnapViewFor(RecyclerView.LayoutManager layoutManager, boolean checkEdges) {
        View snapView;
        // Vertical gravities reuse START and END as directions for findCenterView, so TOP behaves
        // like START and BOTTOM like END.
        switch (this.gravity) {
            case Gravity.START: {
                OrientationHelper helper = this.horizontalHelper;
                if (helper == null || helper.getLayoutManager() != layoutManager) {
                    this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                snapView = findCenterView(layoutManager, this.horizontalHelper, Gravity.START, checkEdges);
                break;
            }
            case Gravity.END: {
                OrientationHelper helper = this.horizontalHelper;
                if (helper == null || helper.getLayoutManager() != layoutManager) {
                    this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
                snapView = findCenterView(layoutManager, this.horizontalHelper, Gravity.END, checkEdges);
                break;
            }
            case Gravity.TOP: {
                OrientationHelper helper = this.verticalHelper;
                if (helper == null || helper.getLayoutManager() != layoutManager) {
                    this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                snapView = findCenterView(layoutManager, this.verticalHelper, Gravity.START, checkEdges);
                break;
            }
            case Gravity.BOTTOM: {
                OrientationHelper helper = this.verticalHelper;
                if (helper == null || helper.getLayoutManager() != layoutManager) {
                    this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                }
                snapView = findCenterView(layoutManager, this.verticalHelper, Gravity.END, checkEdges);
                break;
            }
            case Gravity.CENTER: {
                // CENTER uses the helper for the layout manager's scroll axis and falls back to
                // vertical.
                if (layoutManager.canScrollHorizontally()) {
                    OrientationHelper helper = this.horizontalHelper;
                    if (helper == null || helper.getLayoutManager() != layoutManager) {
                        this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                    }
                    snapView = findCenterView(layoutManager, this.horizontalHelper, Gravity.CENTER, checkEdges);
                } else {
                    OrientationHelper helper = this.verticalHelper;
                    if (helper == null || helper.getLayoutManager() != layoutManager) {
                        this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                    }
                    snapView = findCenterView(layoutManager, this.verticalHelper, Gravity.CENTER, checkEdges);
                }
                break;
            }
            // Unsupported gravities produce no snap view.
            default:
                snapView = null;
                break;
        }
        if (snapView != null) {
            // Requires recyclerView to be set; stores the adapter position of the chosen view, or
            // NO_POSITION when none was chosen.
            snapPosition = recyclerView.getChildAdapterPosition(snapView);
        } else {
            snapPosition = RecyclerView.NO_POSITION;
        }
        return snapView;
    }

    public interface OnSnapPositionListener {
        void onSnapPositionChanged(int position);
    }
}
