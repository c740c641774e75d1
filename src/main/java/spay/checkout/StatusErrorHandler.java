/*
 * View model that, when its UI reaches the Loaded state, reports a status-error screen event to
 * analytics along with the current error message. For every other state it defers tracking to
 * BaseViewModel2. It reads the card state from the holder that OrderSource returns at
 * construction.
 */
package spay.checkout;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class StatusErrorHandler extends BaseViewModel2 {

    public StatusErrorHandler(PaymentStateStore stateStore, EventChannel eventChannel, OrderSource orderSource,
                              Navigation navigation) {
        super(navigation, stateStore, eventChannel);
        // The holder is captured once, and its cardsState is read again each time Loaded is
        // tracked.
        state = orderSource.getCardsStateHolder();

    }

    public final CardsStateHolder state;

    @Override
    public final Unit trackState(UiState2 it) {

        Unit result;
        if ((it instanceof UiState2.Loaded)) {

                CardsState cardsState = state.cardsState;
                // A state that is not an error, or an error with no message, sends the event with
                // a null map instead of an empty one.
                CardsState.Error error = (cardsState instanceof CardsState.Error ? (CardsState.Error) cardsState : null);
                String message = error != null ? error.message : null;
                // Example: an Error whose message is timeout produces the attribute map Error to
                // timeout.
                analytics.track(new AnalyticsEvent.EventRecord(EventType.LC_STATUS_ERROR_VIEW_APPEARED, AnalyticsScreen.STATUS_VIEW, InteractionType.LC, (Map) (message != null ? MapsKt.mapOf(TuplesKt.to("Error", message)) : null)));
                return Unit.INSTANCE;

        } else {
            // Non-Loaded states keep the base class behaviour and its return value.
            result = super.trackState(it);
            return result;
        }
    }
}
