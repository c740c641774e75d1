/*
 * Base for sheet screens: forwards each event to the parent view model before its own handling,
 * and exposes optional dismiss and confirm callbacks.
 */
package spay.checkout

abstract class BaseSheetScreen(
    navigation: Navigation,
    paymentState: PaymentStateStore,
    sessionManager: PaymentSessionManager,
    events: EventChannel
) : BaseViewModel2(navigation, paymentState, events) {

    override fun onEvent(event: ScreenEvent) {
        super.onEvent(event)
        when (event) {
            // the default action needs no extra handling here
            SuggestionAction.Default -> {}
        }
    }
    /**
     * Both callbacks start as null and are set by the host.
     */
    var onDismiss: (() -> Unit)? = null
    var onConfirm: (() -> Unit)? = null
}
