/*
 * Dagger factory that on each get() resolves fifteen raw providers, one per collaborator, and
 * constructs a new BiometricSuggestionViewModel from them. It keeps no state beyond the providers,
 * caches nothing and, unlike the module-based factories, applies no null check to the result. Its
 * only coupling to the rest of the graph is the constructor argument order and the casts in get().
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
public final class MainPresenterFactory implements Factory<BiometricSuggestionViewModel> {
  /**
   * Each field holds a raw Provider; the type expected from it is fixed only by the cast in get().
   */
  public final Provider orderSourceProvider;

  public final Provider paymentStateStoreProvider;

  public final Provider eventChannelProvider;

  public final Provider navigationProvider;

  public final Provider paymentSessionManagerProvider;

  public final Provider stateHolderProvider;

  public final Provider bnplPaymentHandlerProvider;

  public final Provider securityCheckerProvider;

  public final Provider timerStoreProvider;

  public final Provider paymentMethodStoreProvider;

  public final Provider requestExecutorProvider;

  public final Provider localeProviderProvider;

  public final Provider configValuesProvider;

  public final Provider featureFlagsProvider;

  public final Provider sdkConfigProvider;

  /**
   * Arguments are stored in the order they arrive, and the generated component must pass them in
   * that order; since every parameter but navigation is a raw Provider, swapping two compiles and
   * surfaces only as a ClassCastException when get() casts the value.
   */
  public MainPresenterFactory(Provider orderSourceProvider,
      Provider paymentStateStoreProvider, Provider eventChannelProvider,
      UseCaseModule navigationProvider, Provider paymentSessionManagerProvider,
      Provider stateHolderProvider, Provider bnplPaymentHandlerProvider,
      Provider securityCheckerProvider, Provider timerStoreProvider,
      Provider paymentMethodStoreProvider, Provider requestExecutorProvider,
      Provider localeProviderProvider, Provider configValuesProvider,
      Provider featureFlagsProvider, Provider sdkConfigProvider) {
    this.orderSourceProvider = orderSourceProvider;
    this.paymentStateStoreProvider = paymentStateStoreProvider;
    this.eventChannelProvider = eventChannelProvider;
    this.navigationProvider = navigationProvider;
    this.paymentSessionManagerProvider = paymentSessionManagerProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.bnplPaymentHandlerProvider = bnplPaymentHandlerProvider;
    this.securityCheckerProvider = securityCheckerProvider;
    this.timerStoreProvider = timerStoreProvider;
    this.paymentMethodStoreProvider = paymentMethodStoreProvider;
    this.requestExecutorProvider = requestExecutorProvider;
    this.localeProviderProvider = localeProviderProvider;
    this.configValuesProvider = configValuesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public BiometricSuggestionViewModel get() {
    OrderSource orderSource = (OrderSource) orderSourceProvider.get();
    PaymentStateStore paymentStateStore = (PaymentStateStore) paymentStateStoreProvider.get();
    EventChannel eventChannel = (EventChannel) eventChannelProvider.get();
    Navigation navigation = (Navigation) navigationProvider.get();
    PaymentSessionManager paymentSessionManager = (PaymentSessionManager) paymentSessionManagerProvider.get();
    StateHolder stateHolder = (StateHolder) stateHolderProvider.get();
    BnplPaymentHandler bnplPaymentHandler = (BnplPaymentHandler) bnplPaymentHandlerProvider.get();
    SecurityChecker securityChecker = (SecurityChecker) securityCheckerProvider.get();
    TimerStore timerStore = (TimerStore) timerStoreProvider.get();
    PaymentMethodStore paymentMethodStore = (PaymentMethodStore) paymentMethodStoreProvider.get();
    RequestExecutor requestExecutor = (RequestExecutor) requestExecutorProvider.get();
    LocaleProvider localeProvider = (LocaleProvider) localeProviderProvider.get();
    ConfigValues configValues = (ConfigValues) configValuesProvider.get();
    FeatureFlags featureFlags = (FeatureFlags) featureFlagsProvider.get();
    SdkConfig sdkConfig = (SdkConfig) sdkConfigProvider.get();
    // Each call returns a distinct view model; no instance is kept here, so any reuse is up to the
    // caller.
    return new BiometricSuggestionViewModel(orderSource, paymentStateStore, eventChannel, navigation,
        paymentSessionManager, stateHolder, bnplPaymentHandler, securityChecker, timerStore,
        paymentMethodStore, requestExecutor, localeProvider, configValues, featureFlags, sdkConfig);
  }
}
