package spay.checkout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Runs launch() and returns Unit unless it suspended.
 *
 * @param <Y> the type of the task parameters
 */
public abstract class SuspendTask<Y> {

    public final Object execute(Object params, CoroutineDispatcher dispatcher, Continuation continuation) {
        Object result = this.launch(params, dispatcher, continuation);
        // COROUTINE_SUSPENDED must be passed back unchanged so the caller suspends; any real
        // result from launch is replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public abstract Object launch(Object params, CoroutineDispatcher dispatcher, Continuation continuation);
}
