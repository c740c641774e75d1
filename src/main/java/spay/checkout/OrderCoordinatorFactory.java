/*
 * Dagger factory that creates an OrderCoordinator from six injected dependencies. The constructor
 * receives the providers in the order config, event channel, payment state, order source, feature
 * flags and error reporter. get asks each provider once, casts the result and passes the values to
 * the coordinator in a different order. Each call yields a new coordinator.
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
public final class OrderCoordinatorFactory implements Factory<OrderCoordinator> {
    public final SessionModule module;
    public final Provider configProvider;
    public final Provider eventChannelProvider;
    public final Provider paymentStateProvider;
    public final Provider orderSourceProvider;
    public final Provider featureFlagsProvider;
    public final Provider errorReporterProvider;

    public OrderCoordinatorFactory(SessionModule sessionModule,
                                   Provider provider,
                                   Provider provider2,
                                   Provider provider3,
                                   Provider provider4,
                                   Provider provider5,
                                   Provider provider6) {
        this.module = sessionModule;
        this.configProvider = provider;
        this.eventChannelProvider = provider2;
        this.paymentStateProvider = provider3;
        this.orderSourceProvider = provider4;
        this.featureFlagsProvider = provider5;
        this.errorReporterProvider = provider6;
    }

    @Override
    public final OrderCoordinator get() {
        // The providers are raw, so one that returns the wrong type fails here with
        // ClassCastException.
        ConfigStore configStore = (ConfigStore) configProvider.get();
        EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
        PaymentStateStore paymentState = (PaymentStateStore) paymentStateProvider.get();
        OrderSource orderSource = (OrderSource) orderSourceProvider.get();
        FeatureFlags featureFlags = (FeatureFlags) featureFlagsProvider.get();
        ErrorReporter errorReporter = (ErrorReporter) errorReporterProvider.get();

        // The coordinator takes payment state, event channel, config, order source, error reporter
        // and feature flags, in that order. errorReporter and featureFlags swap places relative to
        // the provider order, so keep this positional mapping aligned when either side changes.
        return (OrderCoordinator) Preconditions
                .checkNotNullFromProvides(new OrderCoordinator(paymentState, eventChannel, configStore, orderSource, errorReporter, featureFlags));
    }
}
