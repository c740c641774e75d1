/*
 * Dagger factory that builds a new Reducer on each get from navigation, the payment state store,
 * the event channel and the SDK config source.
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
public final class ReducerFactory implements Factory<Reducer> {
    public final Provider<Navigation> stateProvider;

    public final Provider<PaymentStateStore> configProvider;

    public final Provider<EventChannel> keyProvider;

    public final Provider<SdkConfigSource> cardProvider;

    /**
     * The UseCaseModule argument is stored as the navigation provider, so it must implement
     * Provider<Navigation>.
     */
    public ReducerFactory(UseCaseModule stateProvider, Provider<PaymentStateStore> configProvider,
                          Provider<EventChannel> keyProvider, Provider<SdkConfigSource> cardProvider) {
        this.stateProvider = stateProvider;
        this.configProvider = configProvider;
        this.keyProvider = keyProvider;
        this.cardProvider = cardProvider;
    }

    @Override
    public final Reducer get() {
        // Every provider is queried at get time, so each Reducer receives whatever instances the
        // providers hand out at that moment, in constructor order.
        return new Reducer(stateProvider.get(), configProvider.get(), keyProvider.get(), cardProvider.get());
    }
}
