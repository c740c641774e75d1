/*
 * Dagger factory that, on each get, takes a PaymentStateSource and a PaymentStateStore from its
 * providers and builds a new PaymentStateHandler from them, in that order. The source provider
 * must be a PaymentStateSourceFactory, while the store provider is any raw Provider.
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
public final class ProvidesPaymentStateHandlerFactory implements Factory<PaymentStateHandler> {
    public final PaymentStateHandlerModule module;
    public final Provider stateSourceProvider;
    public final Provider paymentStateStoreProvider;

    public ProvidesPaymentStateHandlerFactory(
            PaymentStateHandlerModule module,
            PaymentStateSourceFactory stateSourceProvider,
            Provider paymentStateStoreProvider
    ) {
        this.module = module;
        this.stateSourceProvider = stateSourceProvider;
        this.paymentStateStoreProvider = paymentStateStoreProvider;
    }

    @Override
    public final PaymentStateHandler get() {
        PaymentStateSource stateSource = (PaymentStateSource) stateSourceProvider.get();
        // The store provider's type is checked only by this cast, so a wrong provider fails here
        // with ClassCastException rather than when the factory is built.
        PaymentStateStore paymentStateStore = (PaymentStateStore) paymentStateStoreProvider.get();
        return (PaymentStateHandler) Preconditions.checkNotNullFromProvides(new PaymentStateHandler(stateSource, paymentStateStore));
    }
}
