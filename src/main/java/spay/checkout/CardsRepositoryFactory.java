/*
 * Dagger factory that builds a CardsRepository from the current ConfigStore and PaymentStateStore.
 * Each get call asks both providers once and creates a new repository.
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
public final class CardsRepositoryFactory implements Factory<CardsRepository> {
    public final SessionModule module;
    public final Provider configProvider;
    public final Provider stateStoreProvider;

    public CardsRepositoryFactory(SessionModule sessionModule, Provider provider, Provider provider2) {
        this.module = sessionModule;
        this.configProvider = provider;
        this.stateStoreProvider = provider2;
    }

    @Override
    public final CardsRepository get() {
        ConfigStore configStore = (ConfigStore) configProvider.get();
        PaymentStateStore stateStore = (PaymentStateStore) stateStoreProvider.get();
        // Arguments go in config-then-state order, matching the provider order.
        // checkNotNullFromProvides returns the instance or throws NullPointerException if it is
        // null.
        return (CardsRepository) Preconditions
                .checkNotNullFromProvides(new CardsRepository(configStore, stateStore));
    }
}
