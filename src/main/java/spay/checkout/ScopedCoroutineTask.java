/*
 * Use case that runs a ScopedCoroutineBlock on the dispatcher it is given. The block receives this
 * task, so it can reach the stores and sources held in the fields.
 */
package spay.checkout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public final class ScopedCoroutineTask extends UseCase<CoroutineTaskParams> {

    public final ConfigStore configStore;
    public final SessionTracker sessionTracker;
    public final EventChannel eventChannel;
    public final PaymentStateStore paymentStateStore;
    public final FeatureFlags featureFlags;
    public final SdkConfigSource sdkConfigSource;

    public ScopedCoroutineTask(ConfigStore configStore, SessionTracker sessionTracker, EventChannel eventChannel, PaymentStateStore paymentStateStore, FeatureFlags featureFlags, SdkConfigSource sdkConfigSource) {
        this.configStore = configStore;
        this.sessionTracker = sessionTracker;
        this.eventChannel = eventChannel;
        this.paymentStateStore = paymentStateStore;
        this.featureFlags = featureFlags;
        this.sdkConfigSource = sdkConfigSource;
    }

    @Override
    public final Object execute(Object param, CoroutineDispatcher coroutineDispatcher, Continuation continuation) {
        // The cast throws ClassCastException if the caller passes any other parameter type.
        CoroutineTaskParams params = (CoroutineTaskParams) param;
        // Runs the block on the dispatcher under a supervisor job so child failures don't cancel siblings
        Object result = BuildersKt.withContext(coroutineDispatcher.plus(SupervisorKt.SupervisorJob(null)), new ScopedCoroutineBlock(this, params, coroutineDispatcher, null), continuation);
        // The block's own value is dropped: callers get Unit once it finishes, or the suspended
        // marker while it is still running.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                ? result
                : Unit.INSTANCE;
    }
}
