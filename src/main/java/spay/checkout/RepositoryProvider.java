/*
 * Dagger factory that supplies the EventChannel as a RuntimePaymentRepository combining the order
 * source, payment state store and navigation. Each get builds a separate repository, so state kept
 * inside one is not shared with another.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryProvider implements Factory<EventChannel> {
    public final SessionModule module;

    public final Provider<OrderSource> sessionProvider;

    public final Provider<PaymentStateStore> configProvider;

    public final Provider<Navigation> keyProvider;

    /**
     * The UseCaseModule parameter is stored as the navigation provider, so it must implement
     * Provider<Navigation>; in get it is read after the order source and the state store.
     */
    public RepositoryProvider(SessionModule module, Provider<OrderSource> sessionProvider,
                              Provider<PaymentStateStore> configProvider, UseCaseModule keyProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.keyProvider = keyProvider;
    }

    @Override
    public final EventChannel get() {
        // Each call builds a new RuntimePaymentRepository from the current order source, state
        // store and navigation, and passes it through Preconditions.checkNotNullFromProvides.
        return (EventChannel) Preconditions.checkNotNullFromProvides(new RuntimePaymentRepository(sessionProvider.get(), configProvider.get(), keyProvider.get()));
    }
}
