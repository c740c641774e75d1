/*
 * Turns each navigation path the invoice screen requests into an action on the hosting fragment.
 * Finish removes that fragment from its parent. Trip details and the ride route are started
 * through the injected starters with the fragment's context. The rent-rating and forgotten-items
 * screens are added as child fragments into the given container. Call accept only while the parent
 * is attached, since requireContext throws otherwise.
 */
package ru.belnolor.rent.invoice.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.feedback.ui.rent_rate.FeedbackRateRentFragment
import ru.belnolor.rent.invoice.navigation.builder.ForgottenFromRentInvoiceFragmentBuilder
import ru.belnolor.rent.invoice.navigation.starter.RentsHistoryFromRentInvoiceStarter
import ru.belnolor.rent.invoice.navigation.starter.RideRouteFromRentInvoiceStarter
import ru.belnolor.util.android.extensions.addFragment

class RentInvoiceRouterImpl(
    private val parent: Fragment,
    private val containerId: Int,
    private val rentsHistoryFromRentInvoiceStarter: RentsHistoryFromRentInvoiceStarter,
    private val forgottenFromRentInvoiceFragmentBuilder: ForgottenFromRentInvoiceFragmentBuilder,
    private val rideRouteFromRentInvoiceStarter: RideRouteFromRentInvoiceStarter
) : RentInvoiceRouter {

    override fun accept(path: RentInvoicePath) {
        // The two screens added here go into containerId within the parent's child fragment
        // manager, so they stack inside the invoice screen instead of replacing it.
        when (path) {
            is RentInvoicePath.Finish -> parent.removeFromParent()
            is RentInvoicePath.TripInfo ->
                rentsHistoryFromRentInvoiceStarter.startRideDetails(parent.requireContext(), path.params)
            is RentInvoicePath.FeedbackRateRent ->
                parent.childFragmentManager.addFragment(
                    containerId,
                    FeedbackRateRentFragment.newInstance(path.params)
                )
            is RentInvoicePath.Forgotten ->
                parent.childFragmentManager.addFragment(
                    containerId,
                    forgottenFromRentInvoiceFragmentBuilder.createFragment(path.params)
                )
            is RentInvoicePath.Route -> rideRouteFromRentInvoiceStarter.startRideRoute(parent.requireContext(), path.params)
        }
    }
}
