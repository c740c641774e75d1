/*
 * Builds the session-level object graph on top of an AppComponentImpl, reading its public provider
 * fields for shared services such as payment state, feature flags and the HTTP client. initialize
 * wires config loading into the API client and session repository, then a session interactor that
 * most of the use-case factories draw on, then the view model factories, and last gathers 28 of
 * those factories into a class-keyed map behind viewModelFactoryProvider. DoubleCheck-wrapped
 * providers here cache one instance per SdkComponentImpl, so each new component gets its own
 * session state, config and API client while the app-level cached instances stay shared.
 */
package spay.checkout;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import javax.inject.Provider;

/**
 * Keeps a reference to the app component instead of copying its providers, so both see the same
 * cached app-level instances.
 */
public final class SdkComponentImpl implements SharedSubcomponent {

    /**
     * Registered under spay.sdk.SdkClient.class in the map, alongside the view model factories.
     */
    public SpaySdkFactory sdkClientFactory;
    public WebViewViewModelFactory webViewViewModelFactory;
    public AuthViewModelFactory authViewModelFactory;
    public AuthWithOrderViewModelFactory authWithOrderViewModelFactory;
    public OrderViewModelFactory orderViewModelFactory;
    public BnplViewModelFactory bnplViewModelFactory;
    public PaymentRedirectHandlerFactory paymentRedirectHandlerFactory;
    public PaymentStatusViewModelFactory paymentStatusViewModelFactory;
    public PaymentInfoHolderFactory paymentInfoHolderFactory;
    /**
     * Holds a PaymentViewModelFactory and is registered under PaymentErrorViewModel.class, so that
     * class is the key that reaches it.
     */
    public PaymentViewModelFactory paymentErrorProvider;
    public ConfirmationViewModelFactory confirmationViewModelFactory;
    public MerchantInfoViewModelFactory merchantInfoViewModelFactory;
    public CardSelectionUseCaseFactory cardSelectionUseCaseFactory;
    public BiometricSuggestionViewModelFactory biometricSuggestionViewModelFactory;
    public OtpViewModelFactory otpViewModelFactory;
    public ProfileViewModelFactory profileViewModelFactory;
    public OfferViewModelFactory offerViewModelFactory;
    public CardDetailsViewModelFactory cardDetailsViewModelFactory;
    public CardAddViewModelFactory cardAddViewModelFactory;
    public SessionViewModelFactory sessionViewModelFactory;
    public CardRemoveViewModelFactory cardRemoveViewModelFactory;
    public CardInfoViewModelFactory cardInfoViewModelFactory;
    public PartPaymentViewModelFactory partPaymentViewModelFactory;
    public CardsViewModelFactory cardsViewModelFactory;
    public SpasiboViewModelFactory spasiboViewModelFactory;
    public StatusErrorHandlerFactory statusErrorHandlerFactory;
    public InfoViewModelFactory infoViewModelFactory;
    public ErrorViewTrackerFactory errorViewTrackerFactory;
    /**
     * Assigned last in initialize and cached, so the map of factories is wrapped only once per
     * component.
     */
    public Provider viewModelFactoryProvider;
    /**
     * Cached session state; many factories below take it, so they all share one session state
     * object per component.
     */
    public Provider sessionStateProvider;
    public RequestContextFactory requestContextFactory;
    public Provider sdkConfigSourceProvider;
    public Provider serviceProvider;
    public Provider apiClientProvider;
    public DbFactory dbFactory;
    public SessionInteractorFactory sessionInteractorFactory;
    /**
     * Cached session data taken by most factories here, including each of the 28 mapped ones.
     */
    public Provider sessionDataProvider;
    public LoadCardsUseCaseFactory loadCardsUseCaseFactory;
    public LoadCardsWithOrderUseCaseFactory loadCardsWithOrderUseCaseFactory;
    public HistoryFactory historyFactory;
    public BnplPlanUseCaseFactory bnplPlanUseCaseFactory;
    public PaymentTokenUseCaseFactory paymentTokenUseCaseFactory;
    public PayOnlineUseCaseFactory payOnlineUseCaseFactory;
    public DeviceInfoUseCaseFactory deviceInfoUseCaseFactory;
    public DeviceCheckUseCaseFactory deviceCheckUseCaseFactory;
    public FeatureCheckUseCaseFactory featureCheckUseCaseFactory;
    public OtpCreateUseCaseFactory otpCreateUseCaseFactory;
    public OtpConfirmUseCaseFactory otpConfirmUseCaseFactory;
    public LogoutUseCaseFactory logoutUseCaseFactory;
    public OtpUseCasesFactory otpUseCasesFactory;
    /**
     * Cached order built from session data; the SDK client factory and the order details factory
     * both read it.
     */
    public Provider orderProvider;

    /**
     * Source of app-wide providers; its fields are already set, because its own constructor runs
     * its initialize.
     */
    public final AppComponentImpl appComponent;
    public final RequestModule requestModule;
    public final SdkModule sdkModule;
    public final ViewModelModule viewModelModule;

    /**
     * Stores the app component and three modules, then runs initialize; initialize reads
     * appComponent, so that assignment has to come first.
     */
    public SdkComponentImpl(AppComponentImpl appComponent, SdkModule sdkModule, SessionModule sessionModule, ViewModelModule viewModelModule, RequestModule requestModule, OrderModule orderModule, ApiModule apiModule, ServiceModule serviceModule, TokenModule tokenModule, ConfigModule configModule) {
        this.appComponent = appComponent;
        this.requestModule = requestModule;
        this.sdkModule = sdkModule;
        this.viewModelModule = viewModelModule;
        this.initialize(sdkModule, sessionModule, requestModule, orderModule, apiModule, serviceModule, tokenModule, configModule);
    }

    /**
     * Steps run in dependency order: each line reads only providers assigned above it, and moving
     * a line upward would hand null into its factory.
     */
    public final void initialize(SdkModule sdkModule, SessionModule sessionModule, RequestModule requestModule, OrderModule orderModule, ApiModule apiModule, ServiceModule serviceModule, TokenModule tokenModule, ConfigModule configModule) {
        // Session state comes first because session data, several use cases and most view model
        // factories take it.
        this.sessionStateProvider = DoubleCheck.provider(new SessionStateFactory(sessionModule));
        // Built from the app's context provider; reused by the config loader, the SDK client
        // factory and the biometric suggestion factory.
        this.requestContextFactory = new RequestContextFactory(requestModule, this.appComponent.contextFactory);

        // Config loading uses the request context and the app's repository factory; this cached
        // loader is consumed only by the config source below.
        Provider configLoaderProvider = DoubleCheck.provider(new ConfigLoaderFactory(configModule, this.requestContextFactory, this.appComponent.repositoryFactory));
        // The config source combines the loader with app storage; the service, the card loading
        // factories, several view model factories and the SDK client all read this one cached
        // instance.
        this.sdkConfigSourceProvider = DoubleCheck.provider(new SdkConfigSourceFactory(configModule, configLoaderProvider, this.appComponent.storageProvider));
        // ServiceFactory2 builds a ConfigServiceImpl on each get, but DoubleCheck here keeps only
        // the first one.
        this.serviceProvider = DoubleCheck.provider(new ServiceFactory2(serviceModule, this.sdkConfigSourceProvider));
        // The API client joins the config service with the app's HTTP client and feature flags;
        // the session repository and the auth use case factory build on it.
        this.apiClientProvider = DoubleCheck.provider(new ApiClientFactory(apiModule, this.serviceProvider, this.appComponent.httpClientProvider, this.appComponent.featureFlagsProvider));
        // Left without a DoubleCheck wrapper, unlike its neighbours; it feeds the session
        // repository and the OTP view model factory.
        this.dbFactory = new DbFactory(requestModule);
        // The session repository needs context, API client and db; it stays local and is reached
        // only through the session interactor factory.
        Provider sessionRepositoryProvider = DoubleCheck.provider(new SessionRepositoryFactory(sessionModule, this.appComponent.contextFactory, this.apiClientProvider, this.dbFactory));
        // The session interactor sits between the repository and the use cases and also takes
        // payment state, feature flags, SdkData and the error mapper from the app component.
        this.sessionInteractorFactory = new SessionInteractorFactory(sessionModule, sessionRepositoryProvider, this.appComponent.paymentStateStoreProvider, this.appComponent.featureFlagsProvider, this.appComponent.sdkDataFactory, this.appComponent.errorMapperFactory);
        // Session data is built from session state, payment state and SdkData and cached for the
        // life of this component.
        this.sessionDataProvider = DoubleCheck.provider(new SessionDataFactory(sessionModule, this.sessionStateProvider, this.appComponent.paymentStateStoreProvider, this.appComponent.sdkDataFactory));
        this.loadCardsUseCaseFactory = new LoadCardsUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.appComponent.repositoryFactory, this.sessionDataProvider, this.appComponent.paymentStateStoreProvider, this.appComponent.featureFlagsProvider, this.sdkConfigSourceProvider);
        // The plain and with-order card loading factories take identical arguments and differ only
        // in their class.
        this.loadCardsWithOrderUseCaseFactory = new LoadCardsWithOrderUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.appComponent.repositoryFactory, this.sessionDataProvider, this.appComponent.paymentStateStoreProvider, this.appComponent.featureFlagsProvider, this.sdkConfigSourceProvider);
        // One SessionTimerFactory instance is passed to both the history factory and the
        // pay-online factory.
        SessionTimerFactory sessionTimerFactory = new SessionTimerFactory(sessionModule);
        this.historyFactory = new HistoryFactory(sessionModule, this.sessionInteractorFactory, this.sessionDataProvider, sessionTimerFactory);
        this.bnplPlanUseCaseFactory = new BnplPlanUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.sessionDataProvider);
        this.paymentTokenUseCaseFactory = new PaymentTokenUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.sessionDataProvider, this.appComponent.featureFlagsProvider);
        this.payOnlineUseCaseFactory = new PayOnlineUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.sessionDataProvider, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.appComponent.featureFlagsProvider, sessionTimerFactory);
        // Device info and device check both draw on the app's device data factory; device check is
        // reused later by the biometric suggestion factory.
        this.deviceInfoUseCaseFactory = new DeviceInfoUseCaseFactory(sessionModule, this.appComponent.deviceDataFactory, this.sessionStateProvider, this.sessionDataProvider, this.appComponent.sdkDataFactory);
        this.deviceCheckUseCaseFactory = new DeviceCheckUseCaseFactory(sessionModule, this.appComponent.deviceDataFactory, this.appComponent.paymentStateStoreProvider);
        this.featureCheckUseCaseFactory = new FeatureCheckUseCaseFactory(sessionModule, this.appComponent.paymentStateStoreProvider);
        this.otpCreateUseCaseFactory = new OtpCreateUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.appComponent.paymentStateStoreProvider);
        this.otpConfirmUseCaseFactory = new OtpConfirmUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.appComponent.paymentStateStoreProvider);
        // The resend and check factories stay local and are used only to assemble
        // otpUseCasesFactory.
        OtpResendFactory otpResendFactory = new OtpResendFactory(this.sessionInteractorFactory, this.appComponent.paymentStateStoreProvider);
        OtpCheckFactory otpCheckFactory = new OtpCheckFactory(this.sessionInteractorFactory, this.sessionDataProvider, this.appComponent.featureFlagsProvider);
        // Logout is built before the OTP bundle because otpUseCasesFactory takes it; the order,
        // part payment, cards and SpasiboViewModel factories reuse it too.
        this.logoutUseCaseFactory = new LogoutUseCaseFactory(sessionModule, this.appComponent.featureFlagsProvider, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.appComponent.dispatcherProvider);
        // Bundles create, confirm, resend and check with payment state, session state and logout
        // into one factory.
        this.otpUseCasesFactory = new OtpUseCasesFactory(this.otpCreateUseCaseFactory, this.otpConfirmUseCaseFactory, otpResendFactory, otpCheckFactory, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.logoutUseCaseFactory);

        // The order needs session data, so it must follow it; it is cached and shared by the SDK
        // client and order details factories.
        this.orderProvider = DoubleCheck.provider(new OrderFactory(orderModule, this.sessionDataProvider));
        // Analytics, session end, payment info and session clear factories stay local because only
        // the SDK client factory below consumes them.
        AnalyticsUseCaseFactory analyticsUseCaseFactory = new AnalyticsUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.sessionDataProvider, this.appComponent.featureSettingsProvider, this.appComponent.eventStoreProvider);
        SessionEndUseCaseFactory sessionEndUseCaseFactory = new SessionEndUseCaseFactory(sessionModule, this.sessionInteractorFactory, this.sessionDataProvider);
        PaymentInfoFactory paymentInfoFactory = new PaymentInfoFactory(this.sessionInteractorFactory);
        SessionClearFactory sessionClearFactory = new SessionClearFactory(sessionModule, this.sessionDataProvider);
        // The SDK client factory takes nearly every use case built above plus config, request
        // context, service, API client and dispatcher, so it must come after all of them.
        this.sdkClientFactory = new SpaySdkFactory(this.sessionStateProvider, this.appComponent.paymentStateStoreProvider, this.loadCardsUseCaseFactory, this.loadCardsWithOrderUseCaseFactory, this.historyFactory, this.bnplPlanUseCaseFactory, this.paymentTokenUseCaseFactory, this.payOnlineUseCaseFactory, this.deviceInfoUseCaseFactory, this.deviceCheckUseCaseFactory, this.featureCheckUseCaseFactory, this.otpUseCasesFactory, this.appComponent.featureFlagsProvider, this.orderProvider, this.sessionDataProvider, analyticsUseCaseFactory, sessionEndUseCaseFactory, this.appComponent.featureSettingsProvider, paymentInfoFactory, this.sdkConfigSourceProvider, this.requestContextFactory, this.appComponent.sdkDataFactory, this.serviceProvider, this.apiClientProvider, sessionClearFactory, this.appComponent.dispatcherProvider);
        // From here each view model factory receives SdkData and payment state from the app
        // component and session data from this one.
        this.webViewViewModelFactory = new WebViewViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sessionStateProvider);
        // One AuthUseCaseFactory, built on the API client, serves both the plain and the
        // with-order auth view model factories.
        AuthUseCaseFactory authUseCaseFactory = new AuthUseCaseFactory(this.apiClientProvider, this.appComponent.paymentStateStoreProvider);
        this.authViewModelFactory = new AuthViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.sessionDataProvider, this.appComponent.featureFlagsProvider, authUseCaseFactory);
        this.authWithOrderViewModelFactory = new AuthWithOrderViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.sessionDataProvider, this.appComponent.featureFlagsProvider, this.appComponent.featureSettingsProvider, authUseCaseFactory);
        // The token is cached and must exist before the order view model factory and the biometric
        // OTP factory, which both take it.
        Provider tokenProvider = DoubleCheck.provider(new TokenFactory(tokenModule, this.sessionStateProvider, this.appComponent.featureFlagsProvider));

        this.orderViewModelFactory = new OrderViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.appComponent.featureFlagsProvider, this.sessionStateProvider, this.sessionDataProvider, this.appComponent.featureSettingsProvider, this.logoutUseCaseFactory, this.sdkConfigSourceProvider, tokenProvider);
        this.bnplViewModelFactory = new BnplViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.sessionDataProvider, this.appComponent.featureFlagsProvider);

        this.paymentRedirectHandlerFactory = new PaymentRedirectHandlerFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.sessionDataProvider);
        this.paymentStatusViewModelFactory = new PaymentStatusViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sessionStateProvider);
        this.paymentInfoHolderFactory = new PaymentInfoHolderFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sessionStateProvider);
        // Takes the config source in place of session state; this is the factory stored in
        // paymentErrorProvider.
        this.paymentErrorProvider = new PaymentViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sdkConfigSourceProvider);
        this.confirmationViewModelFactory = new ConfirmationViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.sessionDataProvider, this.appComponent.featureFlagsProvider);
        // A MerchantRequestFactory is built inline from the request module and app context for
        // this factory alone.
        this.merchantInfoViewModelFactory = new MerchantInfoViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sessionStateProvider, new MerchantRequestFactory(requestModule, this.appComponent.contextFactory));
        // A CardSelectorFactory is made inline over payment state and passed only here.
        this.cardSelectionUseCaseFactory = new CardSelectionUseCaseFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, new CardSelectorFactory(this.appComponent.paymentStateStoreProvider), this.sessionDataProvider);
        // One SdkSettingsFactory is shared by the biometric suggestion factory and the card
        // details, card add, session, card remove, card info, part payment and cards factories.
        SdkSettingsFactory sdkSettingsFactory = new SdkSettingsFactory(sdkModule, this.appComponent.paymentStateStoreProvider, this.sessionStateProvider, this.appComponent.featureFlagsProvider, this.appComponent.featureSettingsProvider, this.appComponent.eventStoreProvider);
        // Biometric state wraps the session interactor and is used only inside the biometric OTP
        // factory.
        BiometricStateFactory biometricStateFactory = new BiometricStateFactory(this.sessionInteractorFactory);
        // Biometric OTP reuses the OTP create and confirm factories and the cached token, sharing
        // them with the OTP bundle and the order view model factory.
        BiometricOtpFactory biometricOtpFactory = new BiometricOtpFactory(this.otpCreateUseCaseFactory, this.otpConfirmUseCaseFactory, this.sessionDataProvider, this.appComponent.paymentStateStoreProvider, biometricStateFactory, this.appComponent.featureFlagsProvider, tokenProvider, this.sessionStateProvider);
        // Order details draws on the cached order, the config source and the app's merchant
        // factory.
        OrderDetailsFactory orderDetailsFactory = new OrderDetailsFactory(this.appComponent.paymentStateStoreProvider, this.appComponent.sdkDataFactory, this.orderProvider, this.appComponent.featureSettingsProvider, this.sessionDataProvider, this.sdkConfigSourceProvider, this.appComponent.merchantFactory);
        // Session details is shared by the biometric suggestion and OTP view model factories.
        SessionDetailsFactory sessionDetailsFactory = new SessionDetailsFactory(this.sessionInteractorFactory, this.sessionDataProvider);
        // The biometric suggestion factory has the most inputs here, so it must follow settings,
        // biometric OTP, order details, session details and device check; its availability and
        // request factories are made inline.
        this.biometricSuggestionViewModelFactory = new BiometricSuggestionViewModelFactory(this.sessionStateProvider, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.appComponent.sdkDataFactory, sdkSettingsFactory, this.appComponent.featureSettingsProvider, biometricOtpFactory, orderDetailsFactory, new BiometricAvailabilityFactory(this.appComponent.featureSettingsProvider, this.appComponent.sdkDataFactory), sessionDetailsFactory, this.requestContextFactory, new BiometricRequestFactory(requestModule, this.appComponent.contextFactory), this.deviceCheckUseCaseFactory, this.appComponent.featureFlagsProvider, this.appComponent.dispatcherProvider);
        // The OTP view model factory gets its own inline OtpSessionFactory and the db factory.
        this.otpViewModelFactory = new OtpViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sessionStateProvider, new OtpSessionFactory(this.sessionInteractorFactory, this.sessionDataProvider), sessionDetailsFactory, this.dbFactory);
        // Profile data is made inline from the session interactor, session state, session data and
        // payment state; the event store and config source also come in.
        this.profileViewModelFactory = new ProfileViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sessionStateProvider, this.appComponent.featureSettingsProvider, new ProfileDataFactory(this.sessionInteractorFactory, this.sessionStateProvider, this.sessionDataProvider, this.appComponent.paymentStateStoreProvider), this.appComponent.eventStoreProvider, this.sdkConfigSourceProvider);
        this.offerViewModelFactory = new OfferViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sessionStateProvider);
        this.cardDetailsViewModelFactory = new CardDetailsViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, sdkSettingsFactory, this.sessionDataProvider, this.sessionStateProvider);
        this.cardAddViewModelFactory = new CardAddViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, sdkSettingsFactory, this.sessionDataProvider, this.sessionStateProvider, this.appComponent.featureFlagsProvider, this.appComponent.featureSettingsProvider);
        this.sessionViewModelFactory = new SessionViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, sdkSettingsFactory, this.sessionDataProvider, this.sessionStateProvider);
        this.cardRemoveViewModelFactory = new CardRemoveViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, sdkSettingsFactory, this.sessionDataProvider, this.sessionStateProvider);
        this.cardInfoViewModelFactory = new CardInfoViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, sdkSettingsFactory, this.sessionDataProvider, this.sessionStateProvider);
        this.partPaymentViewModelFactory = new PartPaymentViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, sdkSettingsFactory, this.sessionDataProvider, this.sessionStateProvider, this.logoutUseCaseFactory);
        // Beyond the shared settings inputs, the cards factory also needs logout, the config
        // source and feature flags.
        this.cardsViewModelFactory = new CardsViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, sdkSettingsFactory, this.sessionDataProvider, this.sessionStateProvider, this.logoutUseCaseFactory, this.sdkConfigSourceProvider, this.appComponent.featureFlagsProvider);
        this.spasiboViewModelFactory = new SpasiboViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.logoutUseCaseFactory, this.appComponent.featureFlagsProvider, this.sessionStateProvider, this.sdkConfigSourceProvider);
        this.statusErrorHandlerFactory = new StatusErrorHandlerFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sessionStateProvider);
        this.infoViewModelFactory = new InfoViewModelFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider, this.sdkConfigSourceProvider);
        // Last factory before the map; every factory put into the map has to be assigned above it.
        this.errorViewTrackerFactory = new ErrorViewTrackerFactory(this.appComponent.sdkDataFactory, this.appComponent.paymentStateStoreProvider, this.sessionDataProvider);

        // Maps each view model class to the factory that builds it
        MapProviderFactory viewModelFactories = MapProviderFactory.builder(28)
                .put(spay.sdk.SdkClient.class, this.sdkClientFactory)
                .put(WebViewViewModel.class, this.webViewViewModelFactory)
                .put(AuthViewModel.class, this.authViewModelFactory)
                .put(AuthWithOrderViewModel.class, this.authWithOrderViewModelFactory)
                .put(OrderViewModel.class, this.orderViewModelFactory)
                .put(BnplViewModel.class, this.bnplViewModelFactory)
                .put(PaymentRedirectHandler.class, this.paymentRedirectHandlerFactory)
                .put(PaymentStatusViewModel.class, this.paymentStatusViewModelFactory)
                .put(PaymentInfoHolder.class, this.paymentInfoHolderFactory)
                .put(PaymentErrorViewModel.class, this.paymentErrorProvider)
                .put(ConfirmationViewModel.class, this.confirmationViewModelFactory)
                .put(MerchantInfoViewModel.class, this.merchantInfoViewModelFactory)
                .put(CardSelectionUseCase.class, this.cardSelectionUseCaseFactory)
                .put(BiometricSuggestionViewModel.class, this.biometricSuggestionViewModelFactory)
                .put(OtpViewModel.class, this.otpViewModelFactory)
                .put(ProfileViewModel.class, this.profileViewModelFactory)
                .put(OfferViewModel.class, this.offerViewModelFactory)
                .put(CardDetailsViewModel.class, this.cardDetailsViewModelFactory)
                .put(CardAddViewModel.class, this.cardAddViewModelFactory)
                .put(SessionViewModel.class, this.sessionViewModelFactory)
                .put(CardRemoveViewModel.class, this.cardRemoveViewModelFactory)
                .put(CardInfoViewModel.class, this.cardInfoViewModelFactory)
                .put(PartPaymentViewModel.class, this.partPaymentViewModelFactory)
                .put(CardsViewModel.class, this.cardsViewModelFactory)
                .put(SpasiboViewModel.class, this.spasiboViewModelFactory)
                .put(StatusErrorHandler.class, this.statusErrorHandlerFactory)
                .put(InfoViewModel.class, this.infoViewModelFactory)
                .put(ErrorViewTracker.class, this.errorViewTrackerFactory)
                .build();

        // The 28 passed to builder equals the number of put calls; ViewModelFactoryProvider wraps
        // the finished map, and DoubleCheck caches that wrapper.
        this.viewModelFactoryProvider = DoubleCheck.provider(new ViewModelFactoryProvider<>(viewModelFactories));
    }
}
