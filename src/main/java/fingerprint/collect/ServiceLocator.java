/*
 * Lazily creates one DefaultProvider and one CryptoService, each guarded by double-checked locking
 * on the class object.
 */
package fingerprint.collect;

/**
 * Holds the lazily created singletons.
 */
public final class ServiceLocator {

    private static volatile Provider providerInstance;
    private static volatile CryptoService serviceInstance;

    public static Provider getProvider() {
        // Because the fields are volatile, a thread that passes the outer check sees a fully built
        // instance. The second check inside the lock stops two threads from each building one.
        if (null == providerInstance) {
            synchronized (ServiceLocator.class) {
                if (null == providerInstance) {
                    providerInstance = new DefaultProvider();
                }
            }
        }
        return providerInstance;
    }

    public static CryptoService getService() {
        if (null == serviceInstance) {
            synchronized (ServiceLocator.class) {
                if (null == serviceInstance) {
                    serviceInstance = new CryptoServiceImpl(new KeyHolder());
                }
            }
        }
        return serviceInstance;
    }
}
