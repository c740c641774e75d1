/*
 * Suspending task that runs an ExecuteWithDispatcherBlock inside withContext on the given
 * dispatcher. The block is built from this task, the params and the dispatcher, and the three
 * settings objects are kept here so the block can reach them.
 */
package spay.checkout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public final class ExecuteWithDispatcher extends SuspendTask<DispatchParams> {
    public int state;
    public final SessionSettings sessionSettings;
    public final PaymentParams paymentParams;
    public final FlowSettings flowSettings;

    public ExecuteWithDispatcher(SessionSettings sessionSettings, PaymentParams paymentParams, FlowSettings flowSettings) {
        this.sessionSettings = sessionSettings;
        this.paymentParams = paymentParams;
        this.flowSettings = flowSettings;
    }

    /**
     * Must be called from a coroutine, with continuation being the caller's.
     */
    @Override
    public final Object launch(DispatchParams params, CoroutineDispatcher dispatcher, Continuation continuation) {
        // Runs the work on the given dispatcher under a supervisor job
        Object result = BuildersKt.withContext(
                dispatcher.plus(SupervisorKt.SupervisorJob(null)),
                new ExecuteWithDispatcherBlock(this, params, dispatcher, null),
                continuation
        );
        // If withContext suspends, the suspension marker is passed up so the caller suspends too;
        // otherwise the block's own result is dropped and Unit is returned.
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }
}
