/*
 * Dagger factory that builds a new CardSelectionUseCase on each get(). It uses four providers,
 * passed in this order: navigation, payment state store, analytics logger and event channel.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class UseCaseFactory implements Factory<CardSelectionUseCase> {

    /**
     * Filled from a NavigationFactory, which the constructor accepts in place of a plain Provider.
     */
    public final Provider<Navigation> navigationProvider;

    public final Provider<PaymentStateStore> prefsProvider;

    public final Provider<AnalyticsLogger> analyticsProvider;

    /**
     * Supplies the EventChannel, the last constructor argument.
     */
    public final Provider<EventChannel> storageProvider;

    public UseCaseFactory(
            NavigationFactory navigationProvider,
            Provider<PaymentStateStore> prefsProvider,
            Provider<AnalyticsLogger> analyticsProvider,
            Provider<EventChannel> storageProvider) {
        this.navigationProvider = navigationProvider;
        this.prefsProvider = prefsProvider;
        this.analyticsProvider = analyticsProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final CardSelectionUseCase get() {
        // Each provider is queried once per call, in constructor-argument order, and the result is
        // returned without a null check.
        return new CardSelectionUseCase(
                (Navigation) this.navigationProvider.get(),
                (PaymentStateStore) this.prefsProvider.get(),
                (AnalyticsLogger) this.analyticsProvider.get(),
                (EventChannel) this.storageProvider.get());
    }
}
