/*
 * Dagger factory producing a new CheckoutViewModel on each get from navigation, the payment state
 * store, the order source, the event channel and the feature flags.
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
public final class ViewModelFactory2 implements Factory<CheckoutViewModel> {
    public final Provider<Navigation> stateProvider;

    public final Provider<PaymentStateStore> configProvider;

    public final Provider<OrderSource> storeProvider;

    public final Provider<EventChannel> keyProvider;

    public final Provider<FeatureFlags> sessionProvider;

    /**
     * The UseCaseModule is stored as the navigation provider, so it must implement
     * Provider<Navigation>; going by types, sessionProvider supplies FeatureFlags and keyProvider
     * supplies the event channel.
     */
    public ViewModelFactory2(UseCaseModule stateProvider,
                             Provider<PaymentStateStore> configProvider, Provider<OrderSource> storeProvider,
                             Provider<EventChannel> keyProvider, Provider<FeatureFlags> sessionProvider) {
        this.stateProvider = stateProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.keyProvider = keyProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final CheckoutViewModel get() {
        // Providers are read at get time in the CheckoutViewModel constructor's parameter order.
        return new CheckoutViewModel(stateProvider.get(), configProvider.get(), storeProvider.get(), keyProvider.get(), sessionProvider.get());
    }
}
