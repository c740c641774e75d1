package ru.belnolor.util.android.sdk.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The app bar of the design system's sheet headers: Material's AppBarLayout, whose behavior gets a
 * hook after each layout pass ({@link Behavior#onSnapAfterLayout}) so a header can snap to its steps.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public AppBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public AppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    }

    public static class LayoutParams extends com.google.android.material.appbar.AppBarLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class Behavior extends com.google.android.material.appbar.AppBarLayout.BaseBehavior<AppBarLayout> {

        /** Called after the bar is laid out in its parent. */
        public void onSnapAfterLayout(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout layout) {
        }

        @Override
        public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
            boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
            onSnapAfterLayout(parent, abl);
            return handled;
        }
    }
}
