/*
 * View binding for the card-selection row layout. inflate builds the layout, looks up each
 * required child by ID, and wraps the children in a binding whose fields the card delegate writes
 * to. Lookups run in a fixed order, and the first missing view aborts with a NullPointerException
 * naming that view's resource. The inflated root CardView fills both the root field and the
 * cardView field.
 */
package spay.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import spay.sdk.R;
import spay.sdk.view.CardLogoCompositeView;
import spay.sdk.view.SpayBonusCompositeView;

public final class CardSelectionItemBinding implements ViewBinding {

    public final CardView root;

    public final CardLogoCompositeView cardLogo;

    public final ConstraintLayout contentContainer;

    /**
     * The same object as root, because inflate passes the inflated CardView for both.
     */
    public final CardView cardView;

    public final AppCompatImageView statusIcon;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView titleText;

    public final SpayBonusCompositeView bonusView;

    public CardSelectionItemBinding(CardView view1, CardLogoCompositeView view2, ConstraintLayout view3, CardView view4, AppCompatImageView view5, AppCompatTextView view6, AppCompatTextView view7, SpayBonusCompositeView view8) {
        this.root = view1;
        this.cardLogo = view2;
        this.contentContainer = view3;
        this.cardView = view4;
        this.statusIcon = view5;
        this.descriptionText = view6;
        this.titleText = view7;
        this.bonusView = view8;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static CardSelectionItemBinding inflate(LayoutInflater inflater, ViewGroup viewParent, boolean attachToParent) {
        // Always inflated with attachToParent false, so the parent only supplies layout
        // parameters. The view is added to the parent afterwards, and only when the caller asks
        // for it.
        View inflated = inflater.inflate(R.layout.spay_rv_item_card_selection, viewParent, false);
        if (attachToParent) {
            viewParent.addView(inflated);
        }
        // id is set before each lookup, so on failure it still holds the ID of the view that was
        // not found.
        int id = R.id.spay_rics_card_logo_cv;
        CardLogoCompositeView cardLogo = (CardLogoCompositeView)ViewBindings.findChildViewById(inflated, id);
        if (cardLogo != null) {
            id = R.id.spay_rics_cl_content_container;
            ConstraintLayout contentContainer = (ConstraintLayout)ViewBindings.findChildViewById(inflated, id);
            if (contentContainer != null) {
                // The layout's root must itself be a CardView; otherwise this cast throws
                // ClassCastException.
                CardView view3 = (CardView)inflated;
                id = R.id.spay_rics_iv_status;
                AppCompatImageView statusIcon = (AppCompatImageView)ViewBindings.findChildViewById(inflated, id);
                if (statusIcon != null) {
                    id = R.id.spay_rics_tv_card_description;
                    AppCompatTextView descriptionText = (AppCompatTextView)ViewBindings.findChildViewById(inflated, id);
                    if (descriptionText != null) {
                        id = R.id.spay_rics_tv_card_title;
                        AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(inflated, id);
                        if (titleText != null) {
                            id = R.id.spay_sbcv_bonus;
                            SpayBonusCompositeView bonusView = (SpayBonusCompositeView)ViewBindings.findChildViewById(inflated, id);
                            if (bonusView != null) {
                                return new CardSelectionItemBinding(view3, cardLogo, contentContainer, view3, statusIcon, descriptionText, titleText, bonusView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the status icon is absent, id
        // holds that icon's resource ID and the message names it.
        String sResourceName = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(sResourceName));
    }
}
