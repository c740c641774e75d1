/*
 * Chooses the first screen of the rents history flow: the ride list, the payment list, or details
 * of one payment or ride. The detail cases carry their own params, and since Destination is sealed
 * a `when` over it must cover all four cases.
 */
package ru.belnolor.rents_history_api.navigation

import java.io.Serializable

data class RentsHistoryStartParams(val startDestination: Destination) : Serializable {
    sealed class Destination : Serializable {
        object Rides : Destination()
        object Payments : Destination()
        data class PaymentDetails(val params: PaymentDetailsStartParams) : Destination()
        data class RideDetails(val params: RideDetailsStartParams) : Destination()
    }
}
