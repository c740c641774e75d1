/*
 * Dagger factory that, on each get, takes a navigation, a payment state store, payment params and
 * merchant params from its providers and builds a new PaymentInfoHolder from them.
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
public final class PaymentInfoHolderFactory implements Factory<PaymentInfoHolder> {
    public final Provider navigationProvider;
    public final Provider paymentStateStoreProvider;
    public final Provider paymentParamsProvider;
    public final Provider merchantParamsProvider;

    /**
     * navigationProvider has to be a NavigationFactory but is stored as a raw Provider; the other
     * three can be any Provider whose value matches the cast in get.
     */
    public PaymentInfoHolderFactory(
            NavigationFactory navigationProvider,
            Provider paymentStateStoreProvider,
            Provider paymentParamsProvider,
            Provider merchantParamsProvider
    ) {
        this.navigationProvider = navigationProvider;
        this.paymentStateStoreProvider = paymentStateStoreProvider;
        this.paymentParamsProvider = paymentParamsProvider;
        this.merchantParamsProvider = merchantParamsProvider;
    }

    @Override
    public final PaymentInfoHolder get() {
        // Each raw provider result is cast here, so a provider that yields the wrong type fails at
        // get time with ClassCastException.
        Navigation navigation = (Navigation) navigationProvider.get();
        PaymentStateStore paymentStateStore = (PaymentStateStore) paymentStateStoreProvider.get();
        PaymentParams paymentParams = (PaymentParams) paymentParamsProvider.get();
        MerchantParams merchantParams = (MerchantParams) merchantParamsProvider.get();
        // The argument order differs from the providers' order: the state store comes first and
        // navigation last, as the constructor expects; it throws InvalidStateException unless the
        // cards state is Ready.
        return new PaymentInfoHolder(paymentStateStore, paymentParams, merchantParams, navigation);
    }
}
