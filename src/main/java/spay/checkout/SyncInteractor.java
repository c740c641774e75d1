/*
 * Runs a sync as a suspend task: it first emits a loading event, then runs SyncLaunchBlock through
 * BuildersKt.g with the given dispatcher.
 */
package spay.checkout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SyncInteractor extends SuspendTask<SyncParams> {
    public final ConfigStore userRepository;
    public final EventChannel eventSink;
    public final StateHolder session;
    public final UserInteractor cardRepository;

    public SyncInteractor(ConfigStore userRepository, EventChannel eventSink, StateHolder session, UserInteractor cardRepository) {
        this.userRepository = userRepository;
        this.eventSink = eventSink;
        this.session = session;
        this.cardRepository = cardRepository;
    }

    @Override
    public final Object launch(Object param, CoroutineDispatcher dispatcher, Continuation continuation) {
        SyncParams params = (SyncParams) param;
        // Sent before the block starts, so the event goes out even if the block later fails.
        eventSink.send(new NavEvent.ShowLoading(new Progress.Common(0)));
        Object result = BuildersKt.g(dispatcher, new SyncLaunchBlock(this, params, dispatcher, null), continuation);
        // If the call suspended, the suspension marker is returned so the caller suspends;
        // otherwise the block's result is dropped and Unit is returned.
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }
}
