/*
 * Use case that turns a FlowInput into a Flow of CardsState. It holds a ConfigStore and a
 * PaymentStateStore and passes itself, together with the input, to a FlowBody.
 */
package spay.checkout;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowUseCase extends UseCase<FlowInput, Flow<? extends CardsState>> {

    public final ConfigStore repository;
    public final PaymentStateStore sessionStore;

    public FlowUseCase(ConfigStore repository, PaymentStateStore sessionStore) {
        this.repository = repository;
        this.sessionStore = sessionStore;
    }

    public final Flow execute(Object input,
                              CoroutineDispatcher ioDispatcher) {
        FlowInput flowInput = (FlowInput) input;
        // The input arrives untyped and must be a FlowInput, or the cast throws
        // ClassCastException. FlowKt.J makes the returned Flow from that FlowBody.
        return FlowKt.J(new FlowBody(this, flowInput, null));
    }
}
