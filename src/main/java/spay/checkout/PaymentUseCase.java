/*
 * Suspend task that runs the payment block, giving it access through this instance to the config
 * store, payment API, event channel, state store, feature flags and SDK config source.
 */
package spay.checkout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public final class PaymentUseCase extends SuspendTask<PaymentParams> {
    public final ConfigStore repository;
    public final PaymentApi2 session;
    public final EventChannel events;
    public final PaymentStateStore prefs;
    public final FeatureFlags featureFlags;
    public final SdkConfigSource configStore;

    public PaymentUseCase(ConfigStore repository, PaymentApi2 session, EventChannel events,
                          PaymentStateStore prefs, FeatureFlags featureFlags, SdkConfigSource configStore) {
        this.repository = repository;
        this.session = session;
        this.events = events;
        this.prefs = prefs;
        this.featureFlags = featureFlags;
        this.configStore = configStore;
    }

    @Override
    public final Object launch(PaymentParams param, CoroutineDispatcher dispatcher, Continuation continuation) {
        // Switches to the given dispatcher combined with a fresh SupervisorJob and runs
        // PaymentBlock there; the continuation resumes the caller once the block ends.
        Object result = BuildersKt.withContext(dispatcher.plus(SupervisorKt.SupervisorJob(null)),
                new PaymentBlock(this, param, dispatcher, null), continuation);
        // If the block finished without suspending, its result is replaced by Unit; if it
        // suspended, the COROUTINE_SUSPENDED marker is passed up so the caller suspends too.
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }
}
