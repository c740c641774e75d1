package fingerprint.collect;

/**
 * Holds the lazily created singletons.
 */
public final class ServiceLocator {

    private static Provider providerInstance;
    private static CryptoService serviceInstance;

    /**
     * Creates the DefaultProvider on the first call and returns that instance afterwards.
     */
    public static Provider getProvider() {
        if (null == providerInstance) {
            synchronized (ServiceLocator.class) {
                providerInstance = new DefaultProvider();
            }
        }
        return providerInstance;
    }

    /**
     * The same crypto service, holding a KeyHolder, is handed to every caller.
     */
    public static CryptoService getService() {
        if (null == serviceInstance) {
            synchronized (ServiceLocator.class) {
                serviceInstance = new CryptoServiceImpl(new KeyHolder());
            }
        }
        return serviceInstance;
    }
}
