/*
 * View model for the payment-error screen, exposing a loading flag fixed at false and the
 * pay-error localization taken from the cached SDK config.
 */
package spay.checkout;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PaymentErrorViewModel extends BaseViewModel {
    public final StateFlow isLoading;
    public final MutableStateFlow payErrorFlow;
    public final StateFlow payErrorState;

    public PaymentErrorViewModel(Navigation sessionState, PaymentStateStore paymentState, EventChannel orderNotifier, SdkConfigSource configRepository) {
        super(sessionState, paymentState, orderNotifier);
        this.isLoading = FlowKt.asStateFlow(StateFlowKt.MutableStateFlow(new Optional<>(Boolean.FALSE)));
        // This flow must be assigned before setPayErrorFromConfig runs below, since that call
        // writes into it. Until then it holds null.
        MutableStateFlow mutableFlow = StateFlowKt.MutableStateFlow(null);
        this.payErrorFlow = mutableFlow;
        this.payErrorState = FlowKt.asStateFlow(mutableFlow);
        setPayErrorFromConfig(configRepository);
    }

    /**
     * Can be called again to pick up a newer cached config.
     */
    public final void setPayErrorFromConfig(SdkConfigSource configRepository) {
        this.payErrorFlow.setValue(configRepository.getCachedConfig().getLocalization().getPayError());
    }
}
