/*
 * Marker type for routes, with three stateless singletons for home, settings and login; none
 * carries data, so only their class tells them apart.
 */
package spay.checkout;

public interface RouteMarker2 {

    final class HomeRoute implements RouteMarker2 {
        public static final RouteMarker2.HomeRoute INSTANCE = new RouteMarker2.HomeRoute();
    }

    final class SettingsRoute implements RouteMarker2 {
        public static final RouteMarker2.SettingsRoute INSTANCE = new RouteMarker2.SettingsRoute();
    }

    final class LoginRoute implements RouteMarker2 {
        public static final RouteMarker2.LoginRoute INSTANCE = new RouteMarker2.LoginRoute();
    }

}
