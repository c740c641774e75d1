/*
 * Builds a client session. The builder first checks its timeout and packet size and copies them
 * into a RequestConfig. It then connects request creation, JSON sending, device info, the device
 * id, labels, location and a shared repository into an ActionDispatcher. The repository and the
 * device id provider are held in SdkSingletons fields, so build() both reads and replaces
 * process-wide state. networkClientBuilder has to be assigned before build() is called. The
 * finished ClientSession keeps only the dispatcher and the repository.
 */
package spay.checkout;

import android.content.Context;

import java.security.InvalidParameterException;

import kotlin.Lazy;

public final class ClientSession {
    /**
     * Receives the ActionDispatcher that build() assembles on top of the session pipeline and
     * location adapter.
     */
    public final ActionSource client;
    /**
     * The same RepositoryImpl that build() stored in SdkSingletons.repository.
     */
    public final Repository repository;

    public ClientSession(ActionDispatcher client, RepositoryImpl repository) {
        this.client = client;
        this.repository = repository;
    }

    public static final class ClientSessionBuilder {
        /**
         * Has no default value, and build() throws IllegalStateException while it is still null,
         * so it must be assigned after construction.
         */
        public NetworkClientBuilder networkClientBuilder;
        public final String token;
        public final String endpoint;
        public final Context appContext;
        /**
         * Fixed by the constructor at 10 and 10000 ms and final, so the checks in build() only
         * ever see these values.
         */
        public final int packetSize;
        public final long timeoutMillis;

        public ClientSessionBuilder(String token, String endpoint, Context appContext) {
            this.token = token;
            this.endpoint = endpoint;
            this.appContext = appContext;
            packetSize = 10;
            timeoutMillis = 10000L;
        }

        public final ClientSession build() {
            String endpoint = this.endpoint;
            String token = this.token;
            RequestConfig reqConfig = new RequestConfig(endpoint, token);
            long timeoutMillis = this.timeoutMillis;
            // Rejects 1000 ms or less, so exactly one second fails as well; this check runs before
            // any component is created.
            if (timeoutMillis <= 1000L) {
                throw new InvalidParameterException("Задержка таймера не может быть меньше 1 секунды");
            }
            reqConfig.timeoutMillis = timeoutMillis;
            int packetSize = this.packetSize;
            // Zero and negative batch sizes are rejected.
            if (packetSize <= 0) {
                throw new InvalidParameterException("Размер пакета не может быть меньше или равен 0");
            }
            reqConfig.batchSize = packetSize;
            Lazy clientOptions = SdkSingletons.clientOptions;
            Context appContext = this.appContext;
            NetworkClientBuilder networkClientBuilder = this.networkClientBuilder;
            // Checked after the config values, so an invalid timeout or packet size is reported
            // before a missing builder.
            if (networkClientBuilder == null) {
                throw new IllegalStateException("NetworkClientBuilder must be set");
            }
            // Every component built below receives the application context rather than appContext
            // itself.
            Context applicationContext = appContext.getApplicationContext();
            ClientOptions options = (ClientOptions) SdkSingletons.clientOptions.getValue();
            RequestFactory requestFactory = new RequestFactory(reqConfig, options);
            NetworkClient httpClient = networkClientBuilder.build();
            JsonPostSender sender = new JsonPostSender(reqConfig, httpClient);
            DeviceInfoSource infoSource = new DeviceInfoSource(applicationContext, reqConfig);
            // The device id provider is shared and created only once
            if (SdkSingletons.deviceIdProvider == null) {
                DeviceIdStorage store = new DeviceIdStorage();
                SdkSingletons.deviceIdProvider = new DeviceIdProvider(applicationContext, store);
            }
            DeviceIdProvider deviceIdProvider = SdkSingletons.deviceIdProvider;
            // On a single thread this second check finds the provider already set, so
            // deviceIdProvider and labelDeviceIdProvider refer to the same instance.
            if (SdkSingletons.deviceIdProvider == null) {
                DeviceIdStorage store = new DeviceIdStorage();
                SdkSingletons.deviceIdProvider = new DeviceIdProvider(applicationContext, store);
            }
            DeviceIdProvider labelDeviceIdProvider = SdkSingletons.deviceIdProvider;
            LabelProvider labelProvider = new LabelProvider(labelDeviceIdProvider);
            // Each build() creates a new RepositoryImpl and overwrites SdkSingletons.repository,
            // so earlier sessions keep their own instance while the global field points to the
            // newest one.
            RepositoryImpl repository = SdkSingletons.repository = new RepositoryImpl(applicationContext, deviceIdProvider, labelProvider);
            ClientPipeline pipeline = new ClientPipeline(infoSource, repository);
            SessionPipeline sessionPipeline = new SessionPipeline(requestFactory, sender, pipeline);
            BatteryLevelProvider powerMonitor = new BatteryLevelProvider(applicationContext);
            TimeSource clock = new TimeSource();
            ClientInfo clientInfo = new ClientInfo(applicationContext, reqConfig);
            LocationInfoProvider locationInfoProvider = new LocationInfoProvider(applicationContext, powerMonitor, clock, clientInfo);
            LocationAdapter locationAdapter = new LocationAdapter(locationInfoProvider);
            ActionDispatcher requestSender = new ActionDispatcher(sessionPipeline, locationAdapter);
            // Read back from the singleton field that was just written, so the session gets that
            // same repository.
            RepositoryImpl sessionRepository = SdkSingletons.repository;
            return new ClientSession(requestSender, sessionRepository);
        }
    }
}
