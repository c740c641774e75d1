/*
 * Wraps a FrameLayout root that holds a single progress bar with the id pbLoading. bind throws a
 * NullPointerException naming that id if the bar is absent, and otherwise returns a binding whose
 * getRoot is the view it was given.
 */
package ru.belnolor.rents_history.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.rents_history.R;

/**
 * A view binding class for the layout file R.layout.h.
 */
public final class ViewDetailsLoadStubBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ProgressBar pbLoading;

    private ViewDetailsLoadStubBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDetailsLoadStubBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            // The cast requires the root to be a FrameLayout; a root of another type throws
            // ClassCastException.
            return new ViewDetailsLoadStubBinding((FrameLayout) rootView, pbLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
