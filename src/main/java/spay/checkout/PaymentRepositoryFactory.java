/*
 * Dagger factory that builds a new PaymentRepository on each get() from navigation, payment state,
 * order storage, event channel and feature flags, and resolves every provider again on each call.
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
public final class PaymentRepositoryFactory implements Factory<PaymentRepository> {
    public final Provider orderNotifierProvider;
    public final Provider featureRegistryProvider;
    public final Provider sdkScopeProvider;
    public final Provider sessionStorageProvider;
    public final Provider paymentStateProvider;

    /**
     * The mapping is by position: the module serves as the navigation provider, and the second to
     * fifth arguments become payment state, session storage, order notifier and feature registry.
     * This order differs from the field order above.
     */
    public PaymentRepositoryFactory(UseCaseModule useCaseModule, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.sdkScopeProvider = useCaseModule;
        this.paymentStateProvider = provider2;
        this.sessionStorageProvider = provider3;
        this.orderNotifierProvider = provider4;
        this.featureRegistryProvider = provider5;
    }

    @Override // javax.inject.Provider
    public final PaymentRepository get() {
        return new PaymentRepository((Navigation) this.sdkScopeProvider.get(), (PaymentStateStore) this.paymentStateProvider.get(), (OrderSource) this.sessionStorageProvider.get(), (EventChannel) this.orderNotifierProvider.get(), (FeatureFlags) this.featureRegistryProvider.get());
    }
}
