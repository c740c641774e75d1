/*
 * Suspend task that ignores its request and dispatcher and only asks the config store to load
 * configuration, passing null.
 */
package spay.checkout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchTask extends SuspendTask<DispatchRequest> {
    public final ConfigStore repository;

    public DispatchTask(ConfigStore repository) {
        this.repository = repository;
    }

    @Override
    public Object launch(Object dispatchRequest, CoroutineDispatcher coroutineDispatcher, Continuation continuation) {
        Object loadConfig = this.repository.loadConfig(null, continuation);
        // Passes the COROUTINE_SUSPENDED marker through so the caller suspends; otherwise the
        // loaded value is discarded and Unit is returned.
        return loadConfig == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? loadConfig : Unit.INSTANCE;
    }
}
