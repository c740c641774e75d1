/*
 * Binds the promo row layout: it looks up the picture and the two text views under a LinearLayout
 * root, and keeps them as fields for the row's view holder to fill. A binding can only be made
 * through bind, so every field is non-null once one exists.
 */
package ru.belnolor.challenge_shaker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.belnolor.challenge_shaker.R;

/**
 * A view binding class for the layout file R.layout.item_challenge_shaker_promo.
 */
public final class ItemChallengeShakerPromoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView code;

    private ItemChallengeShakerPromoBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull TextView text, @NonNull TextView code) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
        this.code = code;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChallengeShakerPromoBinding bind(@NonNull View rootView) {
        // Each lookup searches the root's view tree and gives null for an absent id. All three are
        // checked together below, so a broken layout fails when the row is bound, not when a field
        // is first used.
        ImageView image = rootView.findViewById(R.id.image);
        TextView text = rootView.findViewById(R.id.text);
        TextView code = rootView.findViewById(R.id.code);
        if (image == null || text == null || code == null) {
            throw new NullPointerException("Missing required view in item_challenge_shaker_promo");
        }
        // The cast assumes the layout's root is a LinearLayout; any other root throws
        // ClassCastException here.
        return new ItemChallengeShakerPromoBinding((LinearLayout) rootView, image, text, code);
    }
}
