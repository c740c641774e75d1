package spay.checkout;

import timber.log.Timber;

/** Logs the SDK's analytics events together with the current payment session id. */
public final class AnalyticsLogger implements Navigation {
    public final PaymentStateStore stateStore;

    public AnalyticsLogger(PaymentStateStore stateStore) {
        this.stateStore = stateStore;
    }

    @Override
    public final void track(AnalyticsEvent event) {
        Timber.Forest.tag("SPAY ANALYTICS").d("session %s: %s", this.stateStore.getSessionId(), event);
    }
}
