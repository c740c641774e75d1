/*
 * Dagger factory that builds a new SessionViewModel on each get(), wiring in navigation, payment
 * state, the PaymentSessionManager, the event channel and order storage.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SessionViewModelFactory implements Factory<SessionViewModel> {
    public final Provider orderNotifierProvider;
    public final Provider sessionStorageProvider;
    public final Provider paymentStateProvider;
    public final Provider sessionStateProvider;
    public final Provider sessionRepositoryProvider;

    /**
     * The module serves as the navigation provider. The four providers map to payment state,
     * session manager, order notifier and session storage, an order that differs from the fields.
     */
    public SessionViewModelFactory(UseCaseModule useCaseModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.sessionStateProvider = useCaseModule;
        this.paymentStateProvider = provider;
        this.sessionRepositoryProvider = provider2;
        this.orderNotifierProvider = provider3;
        this.sessionStorageProvider = provider4;
    }

    @Override // javax.inject.Provider
    public final SessionViewModel get() {
        // Every provider is resolved again on each call.
        return new SessionViewModel((Navigation) this.sessionStateProvider.get(), (PaymentStateStore) this.paymentStateProvider.get(), (PaymentSessionManager) this.sessionRepositoryProvider.get(), (EventChannel) this.orderNotifierProvider.get(), (OrderSource) this.sessionStorageProvider.get());
    }
}
