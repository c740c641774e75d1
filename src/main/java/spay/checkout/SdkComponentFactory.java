/*
 * Dagger factory that builds a new ProfileRepository on each get from the config store, order
 * source, event channel and payment state store.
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
public final class SdkComponentFactory implements Factory<ProfileRepository> {
    public final Provider<ConfigStore> uiProvider;

    public final Provider<OrderSource> storeProvider;

    public final Provider<EventChannel> keyProvider;

    public final Provider<PaymentStateStore> configProvider;

    public SdkComponentFactory(Provider<ConfigStore> uiProvider,
                               Provider<OrderSource> storeProvider, Provider<EventChannel> keyProvider,
                               Provider<PaymentStateStore> configProvider) {
        this.uiProvider = uiProvider;
        this.storeProvider = storeProvider;
        this.keyProvider = keyProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final ProfileRepository get() {
        // Providers are read in field order, which matches the ProfileRepository constructor's
        // parameter order.
        return new ProfileRepository(uiProvider.get(), storeProvider.get(), keyProvider.get(), configProvider.get());
    }
}
