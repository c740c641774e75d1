/*
 * Binds the payment history fragment's layout: a FrameLayout root holding a recycler view and a
 * loader. bind finds both children by ID and throws, naming the first one absent, so the fields
 * are set whenever a binding exists.
 */
package ru.belnolor.rents_history.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.rents_history.R;

/**
 * A view binding class for the layout file R.layout.fragment_history_payments.
 */
public final class FragmentHistoryPaymentsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar loaderView;

    /**
     * Private, so bind is the only way to create one.
     */
    private FragmentHistoryPaymentsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loaderView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.loaderView = loaderView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryPaymentsBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and leaves id set to the ID whose lookup
        // failed.
        missingId: {
            // The recycler view is checked first, so it is the one named when both views are
            // missing.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.loaderView;
            ProgressBar loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }
            return new FragmentHistoryPaymentsBinding((FrameLayout) rootView, recyclerView, loaderView);
        }
        // getResourceName turns the numeric ID back into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
