/*
 * Lets the rent invoice feature show a ride's route: the given params go into RideRouteActivity's
 * intent, and the caller's context starts that activity.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.rent.invoice.navigation.starter.RideRouteFromRentInvoiceStarter
import ru.belnolor.rents_history.ui.ride_route.RideRouteActivity
import ru.belnolor.rents_history_api.navigation.RideRouteStartParams

class RideRouteStarterImpl : RideRouteFromRentInvoiceStarter {

    override fun startRideRoute(context: Context, params: RideRouteStartParams) {
        context.startActivity(RideRouteActivity.createIntent(context, params))
    }

}
