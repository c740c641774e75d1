package spay.checkout

/** Whether the session and the order are new: set again when the payment session is reset. */
object SessionFlags {
    @JvmField
    var isFreshSession = true

    @JvmField
    var isFreshOrder = true
}
