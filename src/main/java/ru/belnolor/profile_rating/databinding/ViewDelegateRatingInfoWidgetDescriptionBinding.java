/*
 * Wraps the description delegate layout, a FrameLayout root around one TextView with the id text.
 * bind looks that view up and throws a NullPointerException naming the layout when it is missing.
 * Otherwise it casts the root and builds the binding.
 */
package ru.belnolor.profile_rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.profile_rating.R;

/**
 * A view binding class for the layout file R.layout.view_delegate_rating_info_widget_description.
 */
public final class ViewDelegateRatingInfoWidgetDescriptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView text;

    private ViewDelegateRatingInfoWidgetDescriptionBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateRatingInfoWidgetDescriptionBinding bind(@NonNull View rootView) {
        TextView text = rootView.findViewById(R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view in view_delegate_rating_info_widget_description");
        }
        // A root that is not a FrameLayout passes the lookup but throws ClassCastException at this
        // cast.
        return new ViewDelegateRatingInfoWidgetDescriptionBinding((FrameLayout) rootView, text);
    }
}
