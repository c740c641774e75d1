package spay.checkout

/** What the SDK's screens are told to do next. */
sealed class NavEvent {
    /** Back to the start of the flow. */
    data object Reset : NavEvent()

    /** A new order id was made for the purchase. */
    data class OrderIdGenerated(val orderId: String) : NavEvent()

    /** To the pay-in-parts screen. */
    data object PartsPay : NavEvent()

    /** The logout prompt, leading to [route]; [reinit] starts the session anew. */
    data class ShowLogout(val route: RouteMarker2, val reinit: Boolean) : NavEvent()

    /** Show the loading indicator [progress]. */
    data class ShowLoading(val progress: Events) : NavEvent()

    /** Show the dialog [state] over the checkout. */
    data class ShowDialog(val state: CardsState) : NavEvent()

    /** A purchase ended with [outcome]. */
    data class PurchaseResult(val outcome: PurchaseOutcome) : NavEvent()
}
