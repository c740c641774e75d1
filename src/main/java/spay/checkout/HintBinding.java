/*
 * Holds the views of one hint row so HintViewHolder can set the hint's text and hook up its
 * dismiss icon without finding the views again.
 */
package spay.checkout;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A hint row of the checkout (spay_rv_item_hint_helper): its dismiss icon and its text. */
public final class HintBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView dismissHint;
    public final AppCompatTextView hint;

    public HintBinding(ConstraintLayout root, AppCompatImageView dismissHint, AppCompatTextView hint) {
        this.root = root;
        this.dismissHint = dismissHint;
        this.hint = hint;
    }

    /**
     * Hands the list the ConstraintLayout root as a plain View, the row's outermost view.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
