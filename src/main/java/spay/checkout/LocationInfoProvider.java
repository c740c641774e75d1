/*
 * Fills an update event with device id, location, and app name, package and version, each read
 * from its own source. A field is set only when its source yields something: an empty string or a
 * null location leaves that field on the event as it was.
 */
package spay.checkout;

import android.content.Context;
import android.location.Location;

public final class LocationInfoProvider implements InfoFiller {

    public final Context context;

    public final DeviceIdSource deviceIdSource;

    public final LocationSource locationSource;

    public final AppInfoSource appInfoSource;

    /**
     * Takes the default source implementations but stores them under their interface types.
     */
    public LocationInfoProvider(Context context, DefaultDeviceIdSource deviceIdSource, DefaultLocationSource locationSource, DefaultAppInfoSource appInfoSource) {
        this.context = context;
        this.deviceIdSource = deviceIdSource;
        this.locationSource = locationSource;
        this.appInfoSource = appInfoSource;
    }

    @Override
    public final void fillInfo(UpdateEvent event) {

        String deviceId = this.deviceIdSource.getDeviceId();
        // A null id would throw on length, so the source must return a string, empty when there is
        // none.
        if (deviceId.length() > 0) {
            event.setDeviceId(deviceId);
        }

        Location location = this.locationSource.findLocation(this.context);
        if (location != null) {
            // Coordinates become decimal strings through String.valueOf, for example a latitude of
            // 55.75 is stored as "55.75".
            event.setLatitude(String.valueOf(location.getLatitude()));
            event.setLongitude(String.valueOf(location.getLongitude()));
        }

        String appName = this.appInfoSource.getAppName();
        if (appName.length() > 0) {
            event.setAppName(appName);
        }
        String packageName = this.appInfoSource.getPackageName();
        if (packageName.length() > 0) {
            event.setPackageName(packageName);
        }
        String versionName = this.appInfoSource.getVersionName();
        if (versionName.length() > 0) {
            event.setVersionName(versionName);
        }
    }
}
