// Stand-in for the SberPay SDK's process-wide session holders (spay.sdk.SdkContext and
// SessionHolder), as spay.checkout's PaymentSessionManager clears them when a payment session
// is reset: the lock they are guarded by, the three references the SDK keeps, and the session.
package spay.sdk

class SdkContext {
    object Holder {
        @JvmField
        val lock = Any()

        @JvmField
        var primaryRef: Any? = null

        @JvmField
        var secondaryRef: Any? = null

        @JvmField
        var tertiaryRef: Any? = null
    }
}

class SessionHolder {
    companion object {
        @JvmField
        var instance: SessionHolder? = null
    }
}
