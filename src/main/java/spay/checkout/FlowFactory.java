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
public final class FlowFactory implements Factory<PaymentFlow> {
    public final FlowModule module;

    public final Provider<OrderSource> sessionProvider;

    public final Provider<FeatureFlags> flagsProvider;

    public FlowFactory(FlowModule module, Provider<OrderSource> sessionProvider,
                       Provider<FeatureFlags> flagsProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public final PaymentFlow get() {
        // Builds a new PaymentFlow per call from the current order source and feature flags, then
        // passes it through Preconditions.checkNotNullFromProvides before the cast.
        return (PaymentFlow) Preconditions.checkNotNullFromProvides(new PaymentFlow(sessionProvider.get(), flagsProvider.get()));
    }
}
