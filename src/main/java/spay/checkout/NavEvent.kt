package spay.checkout

/** What the SDK's screens are told to do next. */
sealed class NavEvent {
    /** Back to the start of the flow. */
    data object Reset : NavEvent()

    /** A new order id was made for the purchase. */
    data class OrderIdGenerated(val orderId: String) : NavEvent()
}
