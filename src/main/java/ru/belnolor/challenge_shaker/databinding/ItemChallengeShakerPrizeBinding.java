/*
 * View binding for one prize row: a LinearLayout root holding an image and three text views,
 * title, subtitle and a secondary subtitle. bind resolves each child by id in a fixed order. It
 * returns a binding only when every child is present; otherwise it throws with the first missing
 * id.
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
 * A view binding class for the layout file R.layout.item_challenge_shaker_prize.
 */
public final class ItemChallengeShakerPrizeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView subtitleSecondary;

    private ItemChallengeShakerPrizeBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView subtitleSecondary) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.subtitleSecondary = subtitleSecondary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChallengeShakerPrizeBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so after a break it names exactly the view that was
        // not found.
        int id;
        missingId: {
            // Lookups stop at the first miss, so a row missing both title and subtitle reports
            // only title.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.subtitleSecondary;
            TextView subtitleSecondary = ViewBindings.findChildViewById(rootView, id);
            if (subtitleSecondary == null) {
                break missingId;
            }
            // The cast assumes the row root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemChallengeShakerPrizeBinding((LinearLayout) rootView, image, title, subtitle, subtitleSecondary);
        }
        // Reached only by break from the block above; the message carries the resource name of the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
