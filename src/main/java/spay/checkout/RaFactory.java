/*
 * Dagger factory for ScopedCoroutineTask. It assembles the task from the same six dependency
 * types, in the same constructor order, as the PaymentUseCase factory: config, API, event channel,
 * state store, feature flags, config source. Each get() queries every provider and builds a new
 * task.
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
public final class RaFactory implements Factory<ScopedCoroutineTask> {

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

    public RaFactory(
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
    public final ScopedCoroutineTask get() {
        // Providers are read afresh on every call, so sharing of these dependencies is decided by
        // their own bindings.
        ConfigStore config = (ConfigStore) this.configProvider.get();
        PaymentApi2 paymentApi = (PaymentApi2) this.apiProvider.get();
        EventChannel channel = (EventChannel) this.storageProvider.get();
        PaymentStateStore paymentPrefs = (PaymentStateStore) this.prefsProvider.get();
        FeatureFlags featureFlags = (FeatureFlags) this.cryptoProvider.get();
        SdkConfigSource configSource = (SdkConfigSource) this.clockProvider.get();
        return (ScopedCoroutineTask) Preconditions.checkNotNullFromProvides(new ScopedCoroutineTask(config, paymentApi, channel, paymentPrefs, featureFlags, configSource));
    }
}
