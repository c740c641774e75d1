/*
 * Dagger factory for PaymentSession. Each get() takes a ConfigStore and an EventChannel from its
 * providers and constructs a new PaymentSession from them, in that argument order.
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
public final class LaFactory implements Factory<PaymentSession> {

    public final SessionModule module;

    public final Provider<ConfigStore> configProvider;

    /**
     * Supplies the EventChannel passed as the session's second constructor argument.
     */
    public final Provider<EventChannel> storageProvider;

    public LaFactory(SessionModule module, Provider<ConfigStore> configProvider, Provider<EventChannel> storageProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final PaymentSession get() {
        ConfigStore config = (ConfigStore) this.configProvider.get();
        EventChannel channel = (EventChannel) this.storageProvider.get();
        // Both providers are read on every call, so whether the session's dependencies are shared
        // depends on how those providers are scoped, not on this factory.
        return (PaymentSession) Preconditions.checkNotNullFromProvides(new PaymentSession(config, channel));
    }
}
