/*
 * Dagger factory that creates a new AnalyticsLogger on each get call, around the PaymentStateStore
 * fetched from its provider at that moment.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsLoggerFactory implements Factory<AnalyticsLogger> {
    public final Provider stateStoreProvider;

    public AnalyticsLoggerFactory(Provider provider) {
        this.stateStoreProvider = provider;
    }

    @Override
    public final AnalyticsLogger get() {
        // The raw provider must yield a PaymentStateStore, or this cast throws ClassCastException.
        PaymentStateStore stateStore = (PaymentStateStore) stateStoreProvider.get();
        return new AnalyticsLogger(stateStore);
    }
}
