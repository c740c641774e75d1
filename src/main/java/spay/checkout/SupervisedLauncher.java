/*
 * Runs a LaunchRequest as a suspending task. launch switches to the given dispatcher, with an
 * extra context element added, and runs a LaunchTask built from this launcher, the request and the
 * dispatcher. The config, event channel and error reporter are stored as fields that the task can
 * reach through its reference to the launcher.
 */
package spay.checkout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

/**
 * Runs the task on the given dispatcher inside a SupervisorJob.
 */
public final class SupervisedLauncher extends SuspendTask<LaunchRequest> {

    public final ConfigStore config;

    public final EventChannel storage;

    public final ErrorReporter logger;

    public SupervisedLauncher(final ConfigStore config, final EventChannel storage, final ErrorReporter logger) {
        this.config = config;
        this.storage = storage;
        this.logger = logger;
    }

    @Override
    public final Object launch(
            final Object params,
            final CoroutineDispatcher dispatcher,
            final Continuation continuation) {
        final LaunchRequest request = (LaunchRequest) params;
        // withContext suspends until the block completes, and its value is only checked for the
        // suspension marker.
        final Object result = BuildersKt.withContext(
                dispatcher.plus(SupervisorKt.b(null, 1, null)),
                new LaunchTask(this, request, dispatcher, null),
                continuation);
        // COROUTINE_SUSPENDED must be passed back unchanged so the caller suspends as well. Any
        // completed result is replaced by Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
