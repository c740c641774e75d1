/*
 * Carries six string fields that start null; an InfoFiller sets each through its setter, and any
 * it skips stay null.
 */
package spay.checkout;

/** A clickstream update, filled with device and app data before it is sent. */
public final class UpdateEvent {
    public String deviceId;
    /**
     * Coordinates are stored as text, so a Location's numbers must be turned into strings first.
     */
    public String latitude;
    public String longitude;
    public String appName;
    public String packageName;
    public String versionName;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
