/*
 * Routes overlay paths from the cars screen into a child container of the parent fragment, or, for
 * the old rating flow, into a separately started screen. accept picks a builder for each path and
 * hands its fragment to replaceChildFragment, which works on the parent's childFragmentManager at
 * containerId. The rating-changes route depends on isNewProfileRatingEnabled. The Debts path, and
 * the rating-changes path with the flag on, first close the activity's drawer when the activity is
 * a DrawerOwner.
 */
package ru.belnolor.cars.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.DebtsFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.ProfileRatingFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.RentInvoiceFromCarsBuilder
import ru.belnolor.cars.navigation.builder.TutorialFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.starter.RatingInfoFromOverlayStarter
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.util.android.extensions.replaceFragment

class OverlayRouterImpl(
    private val parentFragment: Fragment,
    private val containerId: Int,
    private val rentInvoiceBuilder: RentInvoiceFromCarsBuilder,
    private val tutorialBuilder: TutorialFragmentFromCarsBuilder,
    private val ratingChangesBuilder: ProfileRatingFragmentFromCarsBuilder,
    private val debtsBuilder: DebtsFragmentFromCarsBuilder,
    private val ratingInfoStarter: RatingInfoFromOverlayStarter,
    private val isNewProfileRatingEnabled: Boolean
) : OverlayRouter {

    override fun accept(path: OverlayPath) {
        when (path) {
            is OverlayPath.RatingChanges -> {
                // With the flag on, rating changes open inside the container. With it off, they go
                // through ratingInfoStarter and the container is left untouched.
                if (isNewProfileRatingEnabled) {
                    (parentFragment.requireActivity() as? DrawerOwner)?.setOpened(false)
                    replaceChildFragment(ratingChangesBuilder.createFragment(path.params))
                } else {
                    showRatingChanges(path.params)
                }
            }
            is OverlayPath.TutorialStories -> {
                replaceChildFragment(tutorialBuilder.createFragment())
            }
            is OverlayPath.Invoice -> {
                replaceChildFragment(rentInvoiceBuilder.createFragment(path.params))
            }
            is OverlayPath.Debts -> {
                (parentFragment.requireActivity() as? DrawerOwner)?.setOpened(false)
                replaceChildFragment(debtsBuilder.createFragment(DebtsStartParams(path.params)))
            }
        }
    }

    private fun showRatingChanges(params: ProfileRatingStartParams) {
        // Only a RatingChanges destination carries a payload. Any other destination, or a null
        // payload, returns without starting anything.
        val payload = (params.destination as? ProfileRatingStartParams.Destination.RatingChanges)
            ?.payload ?: return
        val activity = parentFragment.requireActivity()
        ratingInfoStarter.start(
            context = activity,
            params = RatingInfoStartParams(
                flow = RatingInfoStartParams.Flow.RatingChanges(changesNavigationPayload = payload)
            )
        )
    }

    // A null fragment clears the container; otherwise the fragment is replaced only when its type changes.
    private fun replaceChildFragment(fragment: Fragment?) {
        val fm = parentFragment.childFragmentManager
        val oldFragment = fm.findFragmentById(containerId)

        if (fragment == null) {
            if (oldFragment is SingleSheetFragment) {
                oldFragment.dismissSheet()
                oldFragment.removeFromParent()
            } else {
                oldFragment?.removeFromParent()
            }
        } else if (fragment::class.java != oldFragment?.let { it::class.java }) {
            fm.replaceFragment(containerId, fragment)
        }
    }

}
