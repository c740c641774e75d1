/*
 * Binds the empty-prizes placeholder: a LinearLayout root with an image and a text found by id.
 * bind stops at the first absent view and throws with its resource name. A layout change that
 * drops or renames either id therefore fails when the placeholder is bound.
 */
package ru.belnolor.challenge_shaker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.challenge_shaker.R;


/**
 * A view binding class for the layout file R.layout.view_challenge_shaker_prizes_placeholder.
 */
public final class ViewChallengeShakerPrizesPlaceholderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView placeholderImage;
    @NonNull
    public final TextView placeholderText;

    private ViewChallengeShakerPrizesPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull ImageView placeholderImage, @NonNull TextView placeholderText) {
        this.rootView = rootView;
        this.placeholderImage = placeholderImage;
        this.placeholderText = placeholderText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChallengeShakerPrizesPlaceholderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, on a break, it names the view that was absent.
        // placeholderImage is checked first, so when both are absent only its name is reported.
        missingId: {
            id = R.id.placeholderImage;
            ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage == null) {
                break missingId;
            }
            id = R.id.placeholderText;
            TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
            if (placeholderText == null) {
                break missingId;
            }
            // The root cast assumes a LinearLayout root.
            return new ViewChallengeShakerPrizesPlaceholderBinding((LinearLayout) rootView, placeholderImage, placeholderText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
