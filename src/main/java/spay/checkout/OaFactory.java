/*
 * Dagger factory for PaymentUseCase. Each get() takes six dependencies from its providers and
 * passes them to the PaymentUseCase constructor in a fixed order: config, API, event channel,
 * state store, feature flags, config source. A new use case is built on every call.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class OaFactory implements Factory<PaymentUseCase> {

    public final SessionModule module;

    public final Provider<ConfigStore> configProvider;

    /**
     * Filled from a PaymentApi2Factory, which the constructor accepts in place of a plain
     * Provider.
     */
    public final Provider<PaymentApi2> apiProvider;

    /**
     * Supplies the EventChannel, the third constructor argument.
     */
    public final Provider<EventChannel> storageProvider;

    /**
     * Supplies the PaymentStateStore, the fourth constructor argument.
     */
    public final Provider<PaymentStateStore> prefsProvider;

    /**
     * Supplies the FeatureFlags, the fifth constructor argument.
     */
    public final Provider<FeatureFlags> cryptoProvider;

    /**
     * Supplies the SdkConfigSource, the last constructor argument.
     */
    public final Provider<SdkConfigSource> clockProvider;

    public OaFactory(
            SessionModule module,
            Provider<ConfigStore> configProvider,
            PaymentApi2Factory apiProvider,
            Provider<EventChannel> storageProvider,
            Provider<PaymentStateStore> prefsProvider,
            Provider<FeatureFlags> cryptoProvider,
            Provider<SdkConfigSource> clockProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.apiProvider = apiProvider;
        this.storageProvider = storageProvider;
        this.prefsProvider = prefsProvider;
        this.cryptoProvider = cryptoProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final PaymentUseCase get() {
        // All six providers are queried on each get(), in the same order as the constructor
        // arguments they fill.
        ConfigStore config = (ConfigStore) this.configProvider.get();
        PaymentApi2 paymentApi = (PaymentApi2) this.apiProvider.get();
        EventChannel channel = (EventChannel) this.storageProvider.get();
        PaymentStateStore paymentPrefs = (PaymentStateStore) this.prefsProvider.get();
        FeatureFlags featureFlags = (FeatureFlags) this.cryptoProvider.get();
        SdkConfigSource configSource = (SdkConfigSource) this.clockProvider.get();
        return (PaymentUseCase) Preconditions.checkNotNullFromProvides(new PaymentUseCase(config, paymentApi, channel, paymentPrefs, featureFlags, configSource));
    }
}
