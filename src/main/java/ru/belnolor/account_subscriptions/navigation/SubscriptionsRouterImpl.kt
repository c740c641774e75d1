/*
 * Turns each SubscriptionsPath into a navigation step on the activity's support fragment manager,
 * and Up is the only path handled.
 */
package ru.belnolor.account_subscriptions.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely

class SubscriptionsRouterImpl(
    private val activity: FragmentActivity
) : SubscriptionsRouter {

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    private fun navigateUp() {
        // Only the last fragment in the manager's list is checked; with no fragments it is null
        // and falls through to the back-stack check.
        val undefinedFragment = fragmentManager.fragments.lastOrNull()

        when {
            undefinedFragment is SingleSheetFragment -> {
                undefinedFragment.hideSheet()
                fragmentManager.popBackStackSafely()
            }

            fragmentManager.hasBackStack() -> {
                fragmentManager.popBackStackSafely()
            }

            else -> {
                // Reached when nothing is stacked, so going up closes the whole activity.
                activity.finish()
            }
        }
    }

    override fun accept(path: SubscriptionsPath) {
        when (path) {
            is SubscriptionsPath.Up -> navigateUp()
        }
    }
}
