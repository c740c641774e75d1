/*
 * Shows the cars-partner consent dialog inside a container of the parent fragment's child fragment
 * manager. The public method always passes a new dialog instance to the private helper. The helper
 * first looks up what already fills the container, then either swaps in the new fragment or, when
 * given null, hides or removes the current one.
 */
package ru.belnolor.cars_partner.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import ru.belnolor.cars_partner.ui.CarsPartnerDialogFragment
import ru.belnolor.cars_partner_api.navigation.CarsPartnerRouter
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.util.android.extensions.replaceFragment

internal class CarsPartnerRouterImpl : CarsPartnerRouter {

    override fun showCarsPartnerDialog(parentFragment: Fragment, @IdRes containerViewId: Int) {
        replaceFragment(parentFragment, containerViewId, CarsPartnerDialogFragment.newInstance())
    }

    private fun replaceFragment(
        parentFragment: Fragment,
        @IdRes containerViewId: Int,
        newFragment: Fragment?,
    ) {
        val currentFragment = parentFragment.childFragmentManager.findFragmentById(containerViewId)
        if (newFragment == null) {
            // Without a new fragment the current one is hidden or removed
            when {
                currentFragment is SingleSheetFragment -> currentFragment.hideSheet()
                currentFragment != null -> currentFragment.removeFromParent()
            }
        } else {
            // The check compares classes, not instances. If a dialog of the same class already
            // fills the container, the new instance is dropped and nothing is replaced.
            if (newFragment::class.java == currentFragment?.javaClass) {
                return
            }
            parentFragment.childFragmentManager.replaceFragment(
                containerViewId,
                newFragment,
            )
        }
    }
}
