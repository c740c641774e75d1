/*
 * Use case that returns a cards-state flow built from a LoadFlowBlock2 holding this use case and
 * the load parameters.
 */
package spay.checkout;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class LoadFlowUseCase extends UseCase2<LoadFlowParams, Flow<? extends CardsState>> {

    public final ConfigStore repository;

    public final PaymentStateStore cache;

    public LoadFlowUseCase(ConfigStore repository, PaymentStateStore cache) {
        this.repository = repository;
        this.cache = cache;
    }

    @Override
    public final Flow<CardsState> loadFlow(LoadFlowParams params, CoroutineDispatcher dispatcher) {
        // The block receives this instance, so it reaches the repository and cache through it
        // rather than as separate arguments.
        return (Flow<CardsState>) FlowKt.J(new LoadFlowBlock2(this, params, null));
    }
}
