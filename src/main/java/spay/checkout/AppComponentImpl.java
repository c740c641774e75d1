/*
 * Holds the app-wide object graph as a Dagger component. The constructor keeps the context and two
 * modules, then initialize builds every provider from the supplied modules in dependency order.
 * Providers wrapped in DoubleCheck cache their first instance, so objects such as the dispatcher,
 * preference store, feature flags, payment state store, event store, HTTP client, Retrofit and
 * image loader are each made once per component. Factories stored without that wrapper get no
 * caching from this class. SdkComponentImpl reads the public fields to build session-level objects
 * on top of these. createImageLoaderHolder and createSdkData hand finished objects to callers from
 * the same cached instances.
 */
package spay.checkout;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {

    /**
     * Every provider and factory field from here to merchantFactory stays null until initialize
     * assigns it.
     */
    public Provider dispatcherProvider;
    public Factory contextFactory;
    public Provider preferenceStoreProvider;
    public Provider stateProvider;
    public ConnectivityFactory connectivityFactory;
    public Provider featureFlagsProvider;
    public Provider paymentStateStoreProvider;
    public SdkDataFactory sdkDataFactory;
    public Provider eventStoreProvider;
    public RequestHandlerFactory requestHandlerFactory;
    public HeadersFactory headersFactory;
    public Provider httpClientProvider;
    public Provider retrofitProvider;
    public Provider imageLoaderProvider;
    public ErrorMapperFactory errorMapperFactory;
    public RepositoryFactory repositoryFactory;
    public Provider storageProvider;
    public DeviceDataFactory deviceDataFactory;
    public Provider featureSettingsProvider;
    public MerchantFactory merchantFactory;
    /**
     * Refers back to this same component object.
     */
    public final AppComponentImpl appComponent = this;
    public final Context context;
    public final SdkDataModule sdkDataModule;
    public final MerchantModule merchantModule;

    /**
     * Stores context, sdkDataModule and merchantModule before initialize runs, since createSdkData
     * later reads the first two; initialize itself receives every module directly as an argument.
     */
    public AppComponentImpl(AppModule appModule, ClientOptionsModule clientOptionsModule, StateModule stateModule, MapperModule mapperModule, StorageModule storageModule, RepositoryModule repositoryModule, DeviceModule deviceModule, NetworkModule networkModule, ImageLoaderModule imageLoaderModule, DispatcherModule dispatcherModule, SdkDataModule sdkDataModule, FeatureFlagsModule featureFlagsModule, MerchantModule merchantModule, EventModule eventModule, Context context) {
        this.context = context;
        this.sdkDataModule = sdkDataModule;
        this.merchantModule = merchantModule;

        this.initialize(appModule, clientOptionsModule, stateModule, mapperModule, storageModule, repositoryModule, deviceModule, networkModule, imageLoaderModule, dispatcherModule, sdkDataModule, featureFlagsModule, merchantModule, eventModule, context);
    }

    /**
     * Each call builds a new holder, but the ImageLoader inside comes from the cached
     * imageLoaderProvider, so every holder shares one loader.
     */
    public final ImageLoaderHolder createImageLoaderHolder() {
        return new ImageLoaderHolder(this.context, (ImageLoader) this.imageLoaderProvider.get());
    }

    public final void initialize(AppModule appModule, ClientOptionsModule clientOptionsModule, StateModule stateModule, MapperModule mapperModule, StorageModule storageModule, RepositoryModule repositoryModule, DeviceModule deviceModule, NetworkModule networkModule, ImageLoaderModule imageLoaderModule, DispatcherModule dispatcherModule, SdkDataModule sdkDataModule, FeatureFlagsModule featureFlagsModule, MerchantModule merchantModule, EventModule eventModule, Context context) {
        // Order in this method matters: each factory captures the provider objects assigned above
        // it, so moving a line above its dependencies would pass null into that factory.
        this.dispatcherProvider = DoubleCheck.provider(new DispatcherFactory(dispatcherModule));
        // InstanceFactory wraps the already-built context so it can go wherever a Provider is
        // expected; it needs no DoubleCheck because it always returns that one instance.
        Factory contextFactory = InstanceFactory.create(context);
        this.contextFactory = contextFactory;
        this.preferenceStoreProvider = DoubleCheck.provider(new PreferenceStoreFactory(storageModule, contextFactory));
        this.stateProvider = DoubleCheck.provider(new StateFactory(stateModule));
        this.connectivityFactory = new ConnectivityFactory(this.contextFactory);
        this.featureFlagsProvider = DoubleCheck.provider(new FeatureFlagsFactory(featureFlagsModule));
        // appInfoProvider, eventSchedulerProvider, eventSenderProvider and clientOptionsProvider
        // stay local because only factories built in this method consume them.
        Provider appInfoProvider = DoubleCheck.provider(new AppInfoFactory(appModule));
        this.paymentStateStoreProvider = DoubleCheck.provider(new PaymentStateStoreFactory(stateModule, appInfoProvider));
        // Not wrapped in DoubleCheck, although its inputs, feature flags and the payment state
        // store, are cached; the event store and repository factories both take it.
        this.sdkDataFactory = new SdkDataFactory(sdkDataModule, this.contextFactory, this.featureFlagsProvider, this.paymentStateStoreProvider, new ContextHelperFactory(this.contextFactory));
        this.eventStoreProvider = DoubleCheck.provider(new EventStoreFactory(eventModule, this.preferenceStoreProvider, this.sdkDataFactory));
        Provider eventSchedulerProvider = DoubleCheck.provider(new EventSchedulerFactory(eventModule));
        // The event sender joins connectivity, the event store, payment state and the scheduler,
        // and is then passed into the request handler factory.
        Provider eventSenderProvider = DoubleCheck.provider(new EventSenderFactory(eventModule, this.connectivityFactory, this.eventStoreProvider, this.paymentStateStoreProvider, eventSchedulerProvider));
        this.requestHandlerFactory = new RequestHandlerFactory(networkModule, eventSenderProvider, new ResponseMapperFactory(mapperModule));
        this.headersFactory = new HeadersFactory(networkModule, this.stateProvider, this.dispatcherProvider);
        Provider clientOptionsProvider = DoubleCheck.provider(new ClientOptionsFactory(clientOptionsModule));
        // The network chain runs the request handler and headers into the cached HTTP client, then
        // into Retrofit; the API factory and the image loader both read that single cached
        // Retrofit.
        this.httpClientProvider = DoubleCheck.provider(new HttpClientFactory(networkModule, this.requestHandlerFactory, this.headersFactory, clientOptionsProvider));
        this.retrofitProvider = DoubleCheck.provider(new RetrofitFactory(networkModule, this.httpClientProvider));
        this.imageLoaderProvider = DoubleCheck.provider(new ImageLoaderFactory(imageLoaderModule, this.contextFactory, this.retrofitProvider));
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(networkModule, new ApiFactory(networkModule, this.retrofitProvider));
        this.errorMapperFactory = new ErrorMapperFactory(mapperModule);
        // The repository factory takes the API service, both mappers, payment state and SdkData;
        // SdkComponentImpl reuses it for its config loader.
        this.repositoryFactory = new RepositoryFactory(repositoryModule, apiServiceFactory, this.errorMapperFactory, new ResultMapperFactory(mapperModule), this.paymentStateStoreProvider, this.sdkDataFactory);
        this.storageProvider = DoubleCheck.provider(new StorageFactory(storageModule, this.contextFactory));
        // Device data is assembled from device info, which also reads the cached Retrofit, and a
        // device id factory.
        this.deviceDataFactory = new DeviceDataFactory(deviceModule, new DeviceInfoFactory(deviceModule, this.contextFactory, this.retrofitProvider), new DeviceIdFactory(deviceModule));
        this.featureSettingsProvider = DoubleCheck.provider(new FeatureSettingsFactory(featureFlagsModule, this.contextFactory, this.featureFlagsProvider));
        this.merchantFactory = new MerchantFactory(merchantModule);
    }

    /**
     * Builds SdkData directly instead of going through sdkDataFactory, from the same cached
     * feature flags and payment state store but with a new ContextHelper on each call.
     */
    public final SdkData createSdkData() {
        SdkDataModule sdkDataModule = this.sdkDataModule;
        Context context = this.context;
        FeatureFlags featureFlags = (FeatureFlags) this.featureFlagsProvider.get();
        PaymentStateStore paymentStateStore = (PaymentStateStore) this.paymentStateStoreProvider.get();
        ContextHelper contextHelper = new ContextHelper(this.context);
        // getClass on a null module throws NullPointerException, so a missing SdkDataModule fails
        // here rather than later.
        sdkDataModule.getClass();

        // checkNotNullFromProvides throws only for null, so a freshly constructed SdkData always
        // passes.
        return (SdkData) Preconditions.checkNotNullFromProvides(new SdkData(context, featureFlags, paymentStateStore, contextHelper));
    }
}
