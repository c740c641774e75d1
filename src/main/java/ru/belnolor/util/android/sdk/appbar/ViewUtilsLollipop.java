/*
 * Static helpers that give a view a bounds-shaped outline and drive its elevation from view state
 * through a StateListAnimator. The animator is either built in code with a given target elevation
 * or inflated from the android:stateListAnimator attribute. Both applyElevationStates and
 * loadStateListAnimator replace the view's current animator, so whichever runs last decides the
 * elevation behaviour.
 */
package ru.belnolor.util.android.sdk.appbar;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

@RequiresApi
class ViewUtilsLollipop {

    /**
     * Single-attribute array, so index 0 in the TypedArray read by loadStateListAnimator refers to
     * stateListAnimator.
     */
    private static final int[] stateListAnimatorAttrs = new int[]{android.R.attr.stateListAnimator};

    static void setBoundsOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    static void applyElevationStates(final View toolbar, final float targetElevation) {
        final int defaultDuration = toolbar.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);

        // A StateListAnimator uses the first added state set that matches the view's current
        // state, so the order of the addState calls below matters.
        StateListAnimator sla = new StateListAnimator();

        // Enabled, liftable and not lifted animates elevation down to 0 over the material
        // duration.
        int[] disabledState = new int[]{android.R.attr.state_enabled,
                R.attr.state_liftable,
                -R.attr.state_lifted};

        sla.addState(disabledState,
                ObjectAnimator.ofFloat(toolbar, "elevation", 0).setDuration(defaultDuration));

        // Any other enabled state gets targetElevation, since the more specific set above was
        // already tried first.
        int[] enabledState = new int[]{android.R.attr.state_enabled};
        sla.addState(enabledState,
                ObjectAnimator.ofFloat(toolbar,
                        "elevation",
                        targetElevation)
                        .setDuration(defaultDuration));

        // An empty state set matches every state, so it must stay last; it catches the disabled
        // case and snaps elevation to 0 with no animation.
        int[] defaultEnabledState = new int[0];
        sla.addState(defaultEnabledState,
                ObjectAnimator.ofFloat(toolbar, "elevation", 0).setDuration(0));

        toolbar.setStateListAnimator(sla);
    }

    static void loadStateListAnimator(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();

        final TypedArray a = ThemeEnforcement.obtainStyledAttributes(context,
                attrs,
                stateListAnimatorAttrs,
                defStyleAttr,
                defStyleRes);

        try {
            // When the attribute is absent the view keeps whatever animator it already has.
            if (a.hasValue(0)) {
                view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context,
                        a.getResourceId(0, 0)));
            }
        } finally {
            // Recycling in finally returns the TypedArray even if inflating the animator throws.
            a.recycle();
        }
    }
}
