/*
 * Dagger factory that builds a new ErrorViewTracker on every get, pulling navigation, the payment
 * state store and the event channel from its providers at that moment.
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
public final class LoginViewModelFactory implements Factory<ErrorViewTracker> {
    public final Provider<Navigation> stateProvider;

    public final Provider<PaymentStateStore> sessionProvider;

    public final Provider<EventChannel> keyProvider;

    /**
     * The UseCaseModule argument is stored as the navigation provider, so it must implement
     * Provider<Navigation>.
     */
    public LoginViewModelFactory(UseCaseModule stateProvider,
                                 Provider<PaymentStateStore> sessionProvider,
                                 Provider<EventChannel> keyProvider) {
        this.stateProvider = stateProvider;
        this.sessionProvider = sessionProvider;
        this.keyProvider = keyProvider;
    }

    @Override
    public final ErrorViewTracker get() {
        // Argument order follows ErrorViewTracker's constructor: navigation, state store, then
        // event channel.
        return new ErrorViewTracker(stateProvider.get(), sessionProvider.get(), keyProvider.get());
    }
}
