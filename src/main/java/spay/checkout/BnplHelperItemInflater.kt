/*
 * Inflates the spay_rv_item_bnpl_helper layout and wraps its views in a BnplHelperBinding, failing
 * fast if the layout lacks any view the binding needs. As an object implementing the
 * (LayoutInflater, ViewGroup?, Boolean) function type, it can be passed wherever a binding factory
 * of that shape is expected.
 */
package spay.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import spay.sdk.R
import spay.sdk.view.CardLogoCompositeView

object BnplHelperItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> BnplHelperBinding {
    override fun invoke(
        inflater:LayoutInflater,
        parent: ViewGroup?,
        attachToParent:Boolean
    ) = inflater.inflate(R.layout.spay_rv_item_bnpl_helper, parent, false).run {
        // The layout is always inflated with attachToParent false and attached here instead, so
        // the receiver stays the inflated root rather than the parent; passing true with a null
        // parent throws at the !! operator.
        if (attachToParent) {
            parent!!.addView(this)
        }
        // Each lookup throws NullPointerException naming the missing resource, and the
        // ConstraintLayout cast throws ClassCastException if the layout root is another type.
        BnplHelperBinding(
            spaySrihAcivHelperIcon = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.spay_srih_aciv_helper_icon)?:
                throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.spay_srih_aciv_helper_icon)}"),

            spaySrihActvHelperContent = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.spay_srih_actv_helper_content)?:
                throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.spay_srih_actv_helper_content)}"),

            spaySrihActvHelperHeader = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.spay_srih_actv_helper_header)?:
                throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.spay_srih_actv_helper_header)}"),

            root = this as ConstraintLayout,
            // The logo view is only required to be present in the layout
            rootLayout = this.also {
                // The found logo view is discarded because also returns its receiver, so
                // rootLayout is the same view as root.
                ViewBindings.findChildViewById<CardLogoCompositeView>(this, R.id.spay_srih_clcv_helper_icon)?:
                    throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.spay_srih_clcv_helper_icon)}")
            },
        )
    }

}
