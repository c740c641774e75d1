/*
 * Reports the latitude of the best known location as decimal text and caches it in the given
 * storage. The cached value is returned only while it is younger than the GPS caching period and
 * either there is no location manager or LocationUtils reports no enabled provider. Otherwise a
 * new reading is taken. That reading needs ACCESS_FINE_LOCATION, a location manager and a known
 * location, and each missing one raises ParameterUnavailableException.
 */
package fingerprint.collect;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import lombok.SneakyThrows;

import zone.bi.mobile.fingerprint.api.GpsCachingPeriod;
import zone.bi.mobile.fingerprint.api.ParameterType;

class LocationParameter extends Parameter<String> implements CachedParameter<String> {

    private final Context context;
    private final ParameterStorage storage;
    private final GpsCachingPeriod period;
    private final LocationManager locationManager;

    LocationParameter(final Context context, final ParameterStorage storage, final LocationManager locationManager, final GpsCachingPeriod period) {
        super(ParameterType.U);
        this.context = context;
        this.storage = storage;
        this.locationManager = locationManager;
        this.period = period;
    }

    @SneakyThrows
    @Override
    protected String fetchValue() {
        final String cachedValue = getCachedWithin(period.a());
        if (cachedValue == null || (locationManager != null && LocationUtils.isProviderEnabled(locationManager))) {
            if (!PermissionUtils.isGranted(context, Permission.ACCESS_FINE_LOCATION.getValue())) {
                throw new ParameterUnavailableException("permission ACCESS_FINE_LOCATION was not granted");
            }
            if (locationManager == null) {
                throw new ParameterUnavailableException("mLocationManager == null");
            }
            final Location bestLocation = LocationUtils.getBestLocation(locationManager);
            if (bestLocation == null) {
                throw new ParameterUnavailableException("bestLocation == null");
            }
            // formatDecimal produces plain text, for example 55.75 becomes "55.75". The value is
            // stored before it is returned so that later reads within the period can reuse it.
            final String value = StringUtils.formatDecimal(bestLocation.getLatitude());
            store(value);
            return value;
        }
        return cachedValue;
    }

    @Override
    public ParameterStorage getStorage() {
        return storage;
    }
}
