/*
 * Handles Up for the promised payment flow inside its host fragment's child fragment manager. A
 * SingleSheetFragment on top is hidden and popped; otherwise the child back stack is popped.
 */
package ru.belnolor.wallet.navigation.promised_payment

import androidx.fragment.app.FragmentManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely

internal class PromisedPaymentRouterImpl(
    private val fragmentHost: FragmentHost
) : PromisedPaymentRouter {

    /**
     * Works on the host fragment's children, so pops stay inside the flow and leave the activity's
     * own stack untouched.
     */
    private val fragmentManager: FragmentManager get() = fragmentHost.hostFragment.childFragmentManager

    private fun handleBack() {
        when (fragmentManager.fragments.lastOrNull()) {
            is SingleSheetFragment -> {
                (fragmentManager.fragments.last() as? SingleSheetFragment)?.hideSheet()
                fragmentManager.popBackStackSafely()
            }
            else -> if (fragmentManager.hasBackStack()) {
                // With an empty child back stack Up does nothing here, unlike the wallet routers,
                // which finish the activity.
                fragmentManager.popBackStackSafely()
            }
        }
    }

    override fun accept(path: PromisedPaymentPath) {
        when (path) {
            is PromisedPaymentPath.Up -> handleBack()
        }
    }
}
