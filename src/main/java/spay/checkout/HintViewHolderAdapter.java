/*
 * Builds view holders for dismissible hint rows: each call inflates the hint layout, requires
 * three child views, and hands a binding plus the dismiss callback to a HintViewHolder; the same
 * callback also goes to the base adapter.
 */
package spay.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import spay.sdk.R;

public final class HintViewHolderAdapter extends ClickableListAdapter {
    /**
     * Kept so every created holder receives the dismiss callback.
     */
    public final Function1 onDismissListener;

    public HintViewHolderAdapter(HintAdapterConfig config, Function1 onDismissListener) {
        super(onDismissListener, config);
        this.onDismissListener = onDismissListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spay_rv_item_hint_helper, viewGroup, false);
        int id = R.id.spay_srihh_aciv_dismiss_hint;
        AppCompatImageView dismissHintView =
                (AppCompatImageView) ViewBindings.findChildViewById(inflate, id);
        // The lookups nest so id always holds the last id tried; when a view is missing, the
        // exception below names the first absent one.
        if (dismissHintView != null) {
            id = R.id.spay_srihh_actv_dash;
            AppCompatTextView dashView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
            if (dashView != null) {
                id = R.id.spay_srihh_actv_hint;
                AppCompatTextView hintView =
                        (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
                if (hintView != null) {
                    // All three views must exist; the binding receives the root, the dismiss icon
                    // and the hint text.
                    HintBinding hintBinding = new HintBinding((ConstraintLayout) inflate, dismissHintView, hintView);
                    return new HintViewHolder(hintBinding, this.onDismissListener);
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
