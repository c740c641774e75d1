package spay.checkout

/** The loading indicator a [NavEvent.ShowLoading] asks the checkout's screens for. */
sealed class Events {
    /** The indicator over the whole sheet. */
    class ProgressShown : Events()
}
