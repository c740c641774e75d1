/*
 * View binding for the bonuses button layout. inflate() inflates the layout, adds it to the parent
 * and looks up its child views by id, failing with the missing view's resource name if a required
 * one is absent. Only the root card, the two text views and the switch image are kept; the card
 * layout and the logo are checked but not stored.
 */
package spay.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import spay.sdk.R;

public final class SpasiboBonusesButtonBinding implements ViewBinding {
    public final CardView root;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;
    public final AppCompatImageView switchView;

    public SpasiboBonusesButtonBinding(CardView root, AppCompatTextView subtitleView, AppCompatTextView titleView, AppCompatImageView switchView) {
        this.root = root;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.switchView = switchView;
    }

    public static SpasiboBonusesButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated with attachToRoot false and then added by hand, so parent must be
        // non-null and already holds the view even if a lookup below throws.
        View rootView = inflater.inflate(R.layout.spay_composite_layout_spasibo_bonuses_button, parent, false);
        parent.addView(rootView);
        int id = R.id.spay_actv_spasibo_subtitle;
        AppCompatTextView btnAdd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (btnAdd != null) {
            id = R.id.spay_actv_spasibo_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                id = R.id.spay_cl_selected_card;
                if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                    // The layout's root must be a CardView, or this cast throws
                    // ClassCastException.
                    CardView llCard = (CardView) rootView;
                    id = R.id.spay_iv_spasibo_logo;
                    if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                        id = R.id.spay_spasibo_switch;
                        AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (badge != null) {
                            return new SpasiboBonusesButtonBinding(llCard, btnAdd, tvTitle, badge);
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the one not found; for example, a missing
        // title reports spay_actv_spasibo_title.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
