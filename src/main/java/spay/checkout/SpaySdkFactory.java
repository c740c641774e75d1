/*
 * Dagger factory that assembles the SdkClient from 26 dependencies. These cover storage and
 * payment state, use cases, coroutine launchers and dispatchers, localization, OTP handling,
 * config sources, feature flags, app context, events, cards, fraud monitoring, navigation, wallet,
 * dialogs, order id generation and SDK state. Each get() asks every provider once and passes the
 * results to SdkClient in the order they were read. The constructor arguments, the fields and
 * those reads line up by position, so that order has to be kept in step in all three places.
 */
package spay.checkout;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import spay.sdk.SdkClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SpaySdkFactory implements Factory<SdkClient> {
    /**
     * The providers are raw types, so only position decides which object reaches each slot. A swap
     * still compiles and surfaces as a ClassCastException at the matching cast in get(), or not at
     * all when both slots take the same type.
     */
    public final Provider sessionStorageProvider;
    public final Provider paymentStateProvider;
    public final Provider paymentUseCaseProvider;
    public final Provider scopedCoroutineTaskProvider;
    public final Provider supervisedLauncherProvider;
    public final Provider paymentSessionProvider;
    public final Provider executeWithDispatcherProvider;
    public final Provider localizationProvider;
    public final Provider otpHandlerProvider;
    public final Provider sessionManagerProvider;
    public final Provider dispatchersProvider;
    public final Provider configRepositoryProvider;
    public final Provider featureRegistryProvider;
    public final Provider appContextProvider;
    public final Provider orderNotifierProvider;
    public final Provider syncInteractorProvider;
    public final Provider cardRepositoryProvider;
    public final Provider sdkConfigControllerProvider;
    public final Provider dispatchTaskProvider;
    public final Provider sdkConfigSourceProvider;
    public final Provider fraudMonProvider;
    public final Provider navigationProvider;
    public final Provider walletRepositoryProvider;
    public final Provider dialogControllerProvider;
    public final Provider transactionIdGeneratorProvider;
    public final Provider sdkStateHolderProvider;

    /**
     * Takes 21 providers, then the module as the 22nd argument, then four more. The module is
     * stored as the navigation provider, and its get() result is cast to Navigation.
     */
    public SpaySdkFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8,
            Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16, Provider provider17,
            Provider provider18, Provider provider19, Provider provider20, Provider provider21, UseCaseModule useCaseModule, Provider provider23, Provider provider24, Provider provider25, Provider provider26) {
        this.sessionStorageProvider = provider;
        this.paymentStateProvider = provider2;
        this.paymentUseCaseProvider = provider3;
        this.scopedCoroutineTaskProvider = provider4;
        this.supervisedLauncherProvider = provider5;
        this.paymentSessionProvider = provider6;
        this.executeWithDispatcherProvider = provider7;
        this.localizationProvider = provider8;
        this.otpHandlerProvider = provider9;
        this.sessionManagerProvider = provider10;
        this.dispatchersProvider = provider11;
        this.configRepositoryProvider = provider12;
        this.featureRegistryProvider = provider13;
        this.appContextProvider = provider14;
        this.orderNotifierProvider = provider15;
        this.syncInteractorProvider = provider16;
        this.cardRepositoryProvider = provider17;
        this.sdkConfigControllerProvider = provider18;
        this.dispatchTaskProvider = provider19;
        this.sdkConfigSourceProvider = provider20;
        this.fraudMonProvider = provider21;
        this.navigationProvider = useCaseModule;
        this.walletRepositoryProvider = provider23;
        this.dialogControllerProvider = provider24;
        this.transactionIdGeneratorProvider = provider25;
        this.sdkStateHolderProvider = provider26;
    }

    /**
     * Nothing is cached here; each call builds a separate SdkClient.
     */
    @Override // javax.inject.Provider
    public final SdkClient get() {
        // Providers are called one after another on the calling thread. Whether each returns a new
        // or a shared object depends on that binding's scope.
        OrderSource orderSource = (OrderSource) this.sessionStorageProvider.get();
        PaymentStateStore paymentStateStore = (PaymentStateStore) this.paymentStateProvider.get();
        PaymentUseCase paymentUseCase = (PaymentUseCase) this.paymentUseCaseProvider.get();
        ScopedCoroutineTask scopedCoroutineTask = (ScopedCoroutineTask) this.scopedCoroutineTaskProvider.get();
        SupervisedLauncher supervisedLauncher = (SupervisedLauncher) this.supervisedLauncherProvider.get();
        PaymentSession paymentSession = (PaymentSession) this.paymentSessionProvider.get();
        ExecuteWithDispatcher executeWithDispatcher = (ExecuteWithDispatcher) this.executeWithDispatcherProvider.get();
        LocalizationProvider localization = (LocalizationProvider) this.localizationProvider.get();
        OtpHandler otpHandler = (OtpHandler) this.otpHandlerProvider.get();
        SessionManager sessionManager = (SessionManager) this.sessionManagerProvider.get();
        SdkDispatchers sdkDispatchers = (SdkDispatchers) this.dispatchersProvider.get();
        // Two config dependencies are pulled from separate providers: ConfigRepository here and
        // SdkConfigSource further down.
        ConfigRepository configRepository = (ConfigRepository) this.configRepositoryProvider.get();
        FeatureFlags featureFlags = (FeatureFlags) this.featureRegistryProvider.get();
        AppContext appContext = (AppContext) this.appContextProvider.get();
        EventChannel eventChannel = (EventChannel) this.orderNotifierProvider.get();
        SyncInteractor syncInteractor = (SyncInteractor) this.syncInteractorProvider.get();
        CardRepository cardRepository = (CardRepository) this.cardRepositoryProvider.get();
        // The config controller provider yields a StateHolder, the same type that
        // PaymentSessionManager resets.
        StateHolder stateHolder = (StateHolder) this.sdkConfigControllerProvider.get();
        DispatchTask dispatchTask = (DispatchTask) this.dispatchTaskProvider.get();
        SdkConfigSource sdkConfigSource = (SdkConfigSource) this.sdkConfigSourceProvider.get();
        FraudMonProvider fraudMon = (FraudMonProvider) this.fraudMonProvider.get();
        // The 22nd slot, fed by the module, is read here as navigation.
        Navigation navigation = (Navigation) this.navigationProvider.get();
        WalletRepository walletRepository = (WalletRepository) this.walletRepositoryProvider.get();
        DialogController dialogController = (DialogController) this.dialogControllerProvider.get();
        // This is the generator that publishes 12-character order ids on its event channel instead
        // of returning them.
        TransactionIdGenerator transactionIdGenerator = (TransactionIdGenerator) this.transactionIdGeneratorProvider.get();
        SdkStateHolder sdkStateHolder = (SdkStateHolder) this.sdkStateHolderProvider.get();
        // The 26 values are passed in exactly the order they were read above.
        return new SdkClient(orderSource, paymentStateStore, paymentUseCase, scopedCoroutineTask, supervisedLauncher, paymentSession, executeWithDispatcher, localization, otpHandler, sessionManager, sdkDispatchers, configRepository, featureFlags, appContext, eventChannel, syncInteractor, cardRepository, stateHolder, dispatchTask, sdkConfigSource, fraudMon,
                navigation, walletRepository, dialogController, transactionIdGenerator, sdkStateHolder);
    }
}
