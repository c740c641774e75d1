/*
 * Turns ProfileRatingPath commands into fragment changes on a FragmentHost. Screen paths go
 * through showFragment, which skips the replace when the host container already shows a fragment
 * of the same class. Up and Exit finish the activity when it is ProfileRatingHostActivity, and
 * otherwise they clear or pop the host.
 */
package ru.belnolor.profile_rating.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.profile_rating.ui.ProfileRatingHostActivity
import ru.belnolor.profile_rating.ui.rating_changes.RatingChangesFragment
import ru.belnolor.profile_rating.ui.rating_details.RatingDetailsFragment
import ru.belnolor.profile_rating.ui.widget_details.RatingWidgetDetailsFragment
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely

internal class ProfileRatingRouterImpl(
    private val host: FragmentHost,
    private val activity: FragmentActivity,
) : ProfileRatingRouter {

    override fun accept(path: ProfileRatingPath) {
        when (path) {
            is ProfileRatingPath.RatingDetails -> {
                showFragment(RatingDetailsFragment.newInstance(path.params))
            }
            is ProfileRatingPath.RatingWidgetDetails -> {
                showFragment(RatingWidgetDetailsFragment.newInstance(path.params))
            }
            is ProfileRatingPath.RatingChanges -> {
                showFragment(RatingChangesFragment.newInstance(path.params))
            }
            // An Up pops the host fragment's child back stack while it has entries, and only an
            // empty stack ends the flow.
            ProfileRatingPath.Up -> {
                if (childManager.hasBackStack()) {
                    childManager.popBackStackSafely()
                } else {
                    if (activity is ProfileRatingHostActivity) {
                        activity.finish()
                    } else {
                        host.clear()
                    }
                }
            }
            // Unlike Up, Exit ignores the back stack and calls host.pop rather than host.clear.
            ProfileRatingPath.Exit -> {
                if (activity is ProfileRatingHostActivity) {
                    activity.finish()
                } else {
                    host.pop()
                }
            }
        }
    }

    private fun showFragment(fragment: Fragment?) {
        val current = childManager.findFragmentById(host.containerId)
        // A null fragment only hides a SingleSheetFragment already in the container, and nothing
        // is replaced.
        if (fragment == null) {
            if (current is SingleSheetFragment) {
                current.hideSheet()
            }
            return
        }
        // Compares exact classes, so repeating a path to the screen already shown keeps the
        // current instance and its state, even when the params differ.
        if (fragment::class.java != current?.javaClass) {
            host.replace(fragment)
        }
    }

    private val childManager: FragmentManager
        get() = host.hostFragment.childFragmentManager
}
