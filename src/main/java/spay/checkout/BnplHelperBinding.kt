/*
 * Keeps the helper row's icon, header and content views with its root, ready for the row's binder.
 */
package spay.checkout

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The pay-in-parts helper row (spay_rv_item_bnpl_helper), as [BnplHelperItemInflater] binds it. */
class BnplHelperBinding(
    val spaySrihAcivHelperIcon: AppCompatImageView,
    val spaySrihActvHelperContent: AppCompatTextView,
    val spaySrihActvHelperHeader: AppCompatTextView,
    private val root: ConstraintLayout,
    val rootLayout: View,
) : ViewBinding {
    /**
     * Returns the constructor's root; rootLayout is kept apart and never read here.
     */
    override fun getRoot(): ConstraintLayout = root
}
