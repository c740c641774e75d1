/*
 * Binds the loader layout, whose root FrameLayout is itself the loader container. Root and
 * loaderContainer are therefore the same view, and no child lookup is done.
 */
package ru.belnolor.challenge_shaker.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file R.layout.view_challenge_shaker_loader, whose root is
 * the loader container.
 */
public final class ViewChallengeShakerLoaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout loaderContainer;

    private ViewChallengeShakerLoaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loaderContainer) {
        this.rootView = rootView;
        this.loaderContainer = loaderContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChallengeShakerLoaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both fields receive the same cast view; a root that is not a FrameLayout throws
        // ClassCastException.
        return new ViewChallengeShakerLoaderBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
