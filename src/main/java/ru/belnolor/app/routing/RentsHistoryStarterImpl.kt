/*
 * Opens the rents history host at one of four destinations: rides, ride details, payments or
 * payment details. Each public method wraps its destination, together with its params where it has
 * them, and hands it to startDestination. That method builds the host intent, so all four screens
 * share one activity entry.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.rents_history.ui.RentsHistoryHostActivity
import ru.belnolor.rents_history_api.navigation.PaymentDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RentsHistoryStartParams
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams

class RentsHistoryStarterImpl : RentsHistoryStarter {

    /**
     * Wraps a destination in RentsHistoryStartParams and starts the host; adding a new destination
     * needs only another caller of this method.
     */
    private fun startDestination(
        context: Context,
        destination: RentsHistoryStartParams.Destination
    ) {
        context.startActivity(
            RentsHistoryHostActivity.newIntent(
                context = context,
                params = RentsHistoryStartParams(destination)
            )
        )
    }

    override fun startRides(context: Context) {
        startDestination(context, RentsHistoryStartParams.Destination.Rides)
    }

    override fun startRideDetails(context: Context, params: RideDetailsStartParams) {
        startDestination(context, RentsHistoryStartParams.Destination.RideDetails(params))
    }

    override fun startPayments(context: Context) {
        startDestination(context, RentsHistoryStartParams.Destination.Payments)
    }

    override fun startPaymentDetails(context: Context, params: PaymentDetailsStartParams) {
        startDestination(context, RentsHistoryStartParams.Destination.PaymentDetails(params))
    }

}
