/*
 * Dagger factory that creates a PaymentStoreImpl bound to the injected CoroutineScope and exposes
 * it as a PaymentStateStore. Each get call fetches the scope once and builds a new store.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentStateStoreFactory implements Factory<PaymentStateStore> {
    public final AppModule appModule;
    public final Provider scopeProvider;

    public PaymentStateStoreFactory(AppModule appModule, Provider provider) {
        this.appModule = appModule;
        this.scopeProvider = provider;
    }

    @Override
    public final PaymentStateStore get() {
        CoroutineScope scope = (CoroutineScope) scopeProvider.get();

        // The store receives whichever scope the provider returns at creation time; the cast
        // narrows the result back to the interface after the null check.
        return (PaymentStateStore) Preconditions.checkNotNullFromProvides(new PaymentStoreImpl(scope));
    }
}
