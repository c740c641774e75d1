/*
 * Turns bonus-screen navigation paths into operations on the host activity's fragment manager. Up
 * is the only path. If a SingleSheetFragment is on top, the sheet is hidden and popped. Otherwise
 * the back stack is popped, and when there is no back stack the activity finishes.
 */
package ru.belnolor.wallet.navigation.bonus

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely

internal class WalletBonusRouterImpl(
    private val activity: FragmentActivity
) : WalletBonusRouter {

    /**
     * Read from the activity on each use rather than cached, so it always reflects the activity's
     * current manager.
     */
    private val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    private fun handleBack() {
        when (fragmentManager.fragments.lastOrNull()) {
            is SingleSheetFragment -> {
                (fragmentManager.fragments.last() as? SingleSheetFragment)?.hideSheet()
                fragmentManager.popBackStackSafely()
            }
            else -> if (fragmentManager.hasBackStack()) {
                fragmentManager.popBackStackSafely()
            } else {
                activity.finish()
            }
        }
    }

    override fun accept(path: WalletBonusPath) {
        when (path) {
            is WalletBonusPath.Up -> handleBack()
        }
    }
}
