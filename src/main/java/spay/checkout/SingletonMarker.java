/*
 * Screen-state markers with five stateless singletons for context, storage, network, location and
 * crypto. No subtype has fields, so instances differ only by class, and code that branches on them
 * can test the class with instanceof.
 */
package spay.checkout;

public interface SingletonMarker extends ScreenStateBase {

    final class ContextMarker implements SingletonMarker {
        public static final SingletonMarker.ContextMarker INSTANCE = new SingletonMarker.ContextMarker();
    }

    final class StorageMarker implements SingletonMarker {
        public static final SingletonMarker.StorageMarker INSTANCE = new SingletonMarker.StorageMarker();
    }

    final class NetworkMarker implements SingletonMarker {
        public static final SingletonMarker.NetworkMarker INSTANCE = new SingletonMarker.NetworkMarker();
    }

    final class LocationMarker implements SingletonMarker {
        public static final SingletonMarker.LocationMarker INSTANCE = new SingletonMarker.LocationMarker();
    }

    final class CryptoMarker implements SingletonMarker {
        public static final SingletonMarker.CryptoMarker INSTANCE = new SingletonMarker.CryptoMarker();
    }

}
