/*
 * View model that sends an error-view-appeared analytics event for the status view when the state
 * is loaded and leaves every other state to the base tracking.
 */
package spay.checkout;

import kotlin.Unit;

public final class ErrorViewTracker extends BaseViewModel2 {

    public ErrorViewTracker(Navigation navigation, PaymentStateStore prefs, EventChannel events) {
        super(navigation, prefs, events);
    }

    @Override
    public final Unit trackState(UiState2 state) {
        // Loaded returns here after sending the event, so the base trackState does not run for it;
        // the test uses instanceof, so any Loaded instance matches, not just INSTANCE.
        if (state instanceof UiState2.Loaded) {
            analytics.track(new AnalyticsEvent.EventRecord(
                    EventType.LC_STATUS_ERROR_VIEW_APPEARED,
                    AnalyticsScreen.STATUS_VIEW,
                    InteractionType.LC
            ));
            return Unit.INSTANCE;
        }
        return super.trackState(state);
    }
}
