/*
 * Dagger factory that builds a new PaymentErrorViewModel on each get() from navigation, payment
 * state, event channel and SDK config source.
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
public final class PaymentViewModelFactory implements Factory<PaymentErrorViewModel> {
    public final Provider configRepositoryProvider;
    public final Provider orderNotifierProvider;
    public final Provider sdkScopeProvider;
    public final Provider paymentStateProvider;

    /**
     * The module serves as the navigation provider; the other arguments map in order to payment
     * state, notifier and config.
     */
    public PaymentViewModelFactory(UseCaseModule useCaseModule, Provider provider2, Provider provider3, Provider provider4) {
        this.sdkScopeProvider = useCaseModule;
        this.paymentStateProvider = provider2;
        this.orderNotifierProvider = provider3;
        this.configRepositoryProvider = provider4;
    }

    @Override // javax.inject.Provider
    public final PaymentErrorViewModel get() {
        // The view model reads the cached config's pay-error text in its constructor, so the
        // config source must already hold a config when this runs.
        return new PaymentErrorViewModel((Navigation) this.sdkScopeProvider.get(), (PaymentStateStore) this.paymentStateProvider.get(), (EventChannel) this.orderNotifierProvider.get(), (SdkConfigSource) this.configRepositoryProvider.get());
    }
}
