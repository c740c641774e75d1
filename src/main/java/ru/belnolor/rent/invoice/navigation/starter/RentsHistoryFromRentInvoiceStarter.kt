/*
 * Opens a ride's details from the receipt, given a Context to start from and the ride's start
 * params.
 */
package ru.belnolor.rent.invoice.navigation.starter

import android.content.Context
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams

interface RentsHistoryFromRentInvoiceStarter {
    fun startRideDetails(context: Context, params: RideDetailsStartParams)
}
