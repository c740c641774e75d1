/*
 * Wraps the image delegate layout: a FrameLayout root with one ImageView found by the id image.
 * bind checks the image before casting the root. A missing image is reported as a
 * NullPointerException, a wrong root type as a ClassCastException.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_rating_info_widget_image.
 */
public final class ViewDelegateRatingInfoWidgetImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Final and set once in bind, so callers set the image on this reference instead of searching
     * the tree again.
     */
    @NonNull
    public final ImageView image;

    private ViewDelegateRatingInfoWidgetImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateRatingInfoWidgetImageBinding bind(@NonNull View rootView) {
        ImageView image = rootView.findViewById(R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view in view_delegate_rating_info_widget_image");
        }
        return new ViewDelegateRatingInfoWidgetImageBinding((FrameLayout) rootView, image);
    }
}
