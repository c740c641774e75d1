/*
 * Carries out MaaS paths on the screen's own fragment: Exit removes it, Booking swaps in the
 * booking confirmation, and RatingInfo starts the rating screen.
 */
package ru.belnolor.maas.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.util.android.extensions.replaceFragment

/** The booking confirmation takes the MaaS screen's place in its container. */
internal class MaasRouterImpl(
    private val fragment: Fragment,
    private val bookingBuilder: BookingConfirmationFromMaasBuilder,
    private val ratingInfoStarter: RatingInfoFromMaasStarter,
) : MaasRouter {

    /**
     * Booking uses the fragment's id as the container id, so the confirmation replaces this screen
     * in its own container. RatingInfo does nothing if the fragment has no context.
     */
    override fun accept(path: MaasPath) {
        when (path) {
            MaasPath.Exit -> fragment.removeFromParent()
            is MaasPath.Booking -> fragment.parentFragmentManager.replaceFragment(
                containerId = fragment.id,
                fragment = bookingBuilder.buildFragment(path.params),
            )
            is MaasPath.RatingInfo -> fragment.context?.let { ratingInfoStarter.start(it, path.params) }
        }
    }
}
