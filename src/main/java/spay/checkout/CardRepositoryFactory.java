/*
 * Dagger factory that builds a new PaymentSessionManager on each get(), taking payment state,
 * order storage, feature flags, a state holder and the user interactor from their providers. The
 * module is held only for a null check and takes no part in the construction.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CardRepositoryFactory implements Factory<PaymentSessionManager> {
    public final SdkModule module;
    public final Provider paymentStateProvider;
    public final Provider sessionStorageProvider;
    public final Provider featureRegistryProvider;
    public final Provider sdkConfigControllerProvider;
    public final Provider userInteractorProvider;

    /**
     * Arguments are stored by position: payment state, session storage, feature registry, config
     * controller, then user interactor. Because the providers are raw, a swap still compiles and
     * only fails at the casts in get().
     */
    public CardRepositoryFactory(SdkModule sdkModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.module = sdkModule;
        this.paymentStateProvider = provider;
        this.sessionStorageProvider = provider2;
        this.featureRegistryProvider = provider3;
        this.sdkConfigControllerProvider = provider4;
        this.userInteractorProvider = provider5;
    }

    @Override // javax.inject.Provider
    public final PaymentSessionManager get() {
        SdkModule sdkModule = this.module;
        PaymentStateStore paymentStateStore = (PaymentStateStore) this.paymentStateProvider.get();
        OrderSource orderSource = (OrderSource) this.sessionStorageProvider.get();
        FeatureFlags featureFlags = (FeatureFlags) this.featureRegistryProvider.get();
        StateHolder stateHolder = (StateHolder) this.sdkConfigControllerProvider.get();
        UserInteractor userInteractor = (UserInteractor) this.userInteractorProvider.get();
        // getClass() throws NullPointerException when the module is null.
        sdkModule.getClass();
        return Preconditions.checkNotNullFromProvides(new PaymentSessionManager(paymentStateStore, orderSource, featureFlags, stateHolder, userInteractor));
    }
}
