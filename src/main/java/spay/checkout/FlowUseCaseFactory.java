/*
 * Dagger factory that builds a new FlowUseCase on each get call from a ConfigStore and a
 * PaymentStateStore supplied by two raw providers.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class FlowUseCaseFactory implements Factory<FlowUseCase> {

    public final Provider repositoryProvider;

    public final Provider sessionStoreProvider;

    public FlowUseCaseFactory(Provider provider, Provider provider2) {
        this.repositoryProvider = provider;
        this.sessionStoreProvider = provider2;
    }

    @Override
    public final FlowUseCase get() {

        // The first provider must yield a ConfigStore and the second a PaymentStateStore;
        // otherwise these casts throw ClassCastException.
        ConfigStore repository = (ConfigStore) repositoryProvider.get();
        PaymentStateStore sessionStore = (PaymentStateStore) sessionStoreProvider.get();
        return new FlowUseCase(repository, sessionStore);
    }
}
