/*
 * Persists a device id string under one key in a private SharedPreferences file and reads it back.
 */
package spay.checkout;

import android.content.Context;

/**
 * Отвечает за хранение DeviceId в SharedPreferences.
 */
public final class DeviceIdStorage implements DeviceIdStore {
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String PREFERENCES_NAME = "clickstream_lite_prefs_device_id";

    @Override
    public final void store(Context context, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load right after store sees the new value.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_DEVICE_ID, value)
                .apply();
    }

    public final String loadDeviceId(Context context) {
        String deviceId = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_DEVICE_ID, "");
        return deviceId != null ? deviceId : "";  // Возвращаем пустую строку, если ничего не сохранено
    }
}
