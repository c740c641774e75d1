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
public final class ServiceFactory implements Factory<SuspendAction> {
    public final ApiModule module;

    public final Provider<ConfigRepository> sessionProvider;

    public final Provider<PaymentApi2> clientProvider;

    public ServiceFactory(ApiModule module, ConfigRepositoryProvider sessionProvider,
                          PaymentApiProvider clientProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final SuspendAction get() {
        // Builds a new SdkConfigFetcher on every call from the current config repository and API,
        // then passes it through Preconditions.checkNotNullFromProvides before the cast.
        return (SuspendAction) Preconditions.checkNotNullFromProvides(new SdkConfigFetcher(sessionProvider.get(), clientProvider.get()));
    }
}
