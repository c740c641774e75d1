/*
 * Binds the subtitle row, whose layout is a single TextView. That one view serves as both the root
 * and the text field, so no child lookup is needed.
 */
package ru.belnolor.challenge_shaker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout file R.layout.item_challenge_shaker_subtitle, whose root is
 * the text view itself.
 */
public final class ItemChallengeShakerSubtitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView text;

    private ItemChallengeShakerSubtitleBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChallengeShakerSubtitleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both arguments are the same cast view; a root of any other type throws
        // ClassCastException.
        return new ItemChallengeShakerSubtitleBinding((TextView) rootView, (TextView) rootView);
    }
}
