/*
 * Wraps a FrameLayout that holds one history card view, exposing the card as a typed field and the
 * FrameLayout as the root. bind checks for the card first and casts the root only after the card
 * is found.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.history_card.HistoryCard;

/**
 * A view binding class for the layout file R.layout.p0.
 */
public final class ViewDelegateHistoryCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final HistoryCard historyCard;

    private ViewDelegateHistoryCardBinding(@NonNull FrameLayout rootView, @NonNull HistoryCard historyCard) {
        this.rootView = rootView;
        this.historyCard = historyCard;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDelegateHistoryCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.history_card;
            HistoryCard historyCard = ViewBindings.findChildViewById(rootView, id);
            if (historyCard == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if rootView is not a FrameLayout. It runs
            // only after the card lookup has succeeded, so a missing card is always reported
            // first.
            return new ViewDelegateHistoryCardBinding((FrameLayout) rootView, historyCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
