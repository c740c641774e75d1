/*
 * Opens a ride's route from the receipt, given a Context and the route's start params.
 */
package ru.belnolor.rent.invoice.navigation.starter

import android.content.Context
import ru.belnolor.rents_history_api.navigation.RideRouteStartParams

interface RideRouteFromRentInvoiceStarter {
    fun startRideRoute(context: Context, params: RideRouteStartParams)
}
