/*
 * Starts the rents history screens from a context: the rides list or one ride's details, and the
 * payments list or one payment's details. The detail screens take start params.
 */
package ru.belnolor.deeplink.navigation.starter

import android.content.Context
import ru.belnolor.rents_history_api.navigation.PaymentDetailsStartParams
import ru.belnolor.rents_history_api.navigation.RideDetailsStartParams

interface RentsHistoryFromDeeplinkStarter {
    fun startRides(context: Context)

    fun startRideDetails(callerContext: Context, startParams: RideDetailsStartParams)

    fun startPayments(context: Context)

    fun startPaymentDetails(callerContext: Context, startParams: PaymentDetailsStartParams)
}
