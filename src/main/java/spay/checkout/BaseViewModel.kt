package spay.checkout

import androidx.lifecycle.ViewModel

/** Base of the SDK's view models: the analytics sink, the payment state and the navigation bus. */
abstract class BaseViewModel(
    val analytics: Navigation,
    val paymentState: PaymentStateStore,
    events: EventChannel,
) : ViewModel()
