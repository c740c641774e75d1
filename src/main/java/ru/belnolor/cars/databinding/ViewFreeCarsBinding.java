/*
 * Binds the free-cars view layout: a Lottie animation view and a title text. The root is stored as
 * a plain View without a cast, and bind is the only factory, so a caller must pass an already
 * built hierarchy to it.
 */
package ru.belnolor.cars.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.cars.R;

/**
 * A view binding class for the layout file R.layout.view_free_cars.
 */
public final class ViewFreeCarsBinding implements ViewBinding {
    /**
     * Stored as View, so bind accepts a root of any class that holds both children. Only the two
     * children are checked.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView titleText;

    private ViewFreeCarsBinding(@NonNull View rootView,
            @NonNull LottieAnimationView animationView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFreeCarsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.animation_view;
            // animation_view is checked first. If both children are missing, only this one appears
            // in the exception message.
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.free_cars_title;
            // titleText is bound from the free_cars_title id.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ViewFreeCarsBinding(rootView, animationView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
