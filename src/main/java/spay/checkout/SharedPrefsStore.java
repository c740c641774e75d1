/*
 * Preference store backed by one SharedPreferences file named SPAY_SDK_DATA, opened in mode 0, the
 * private mode, with reads and writes handed to PreferenceStoreDefaults helpers.
 */
package spay.checkout;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsStore implements PreferenceStore {

    public final SharedPreferences preferences;

    public SharedPrefsStore(Context context) {
        this.preferences = context.getSharedPreferences("SPAY_SDK_DATA", 0);
    }

    @Override
    public final void putValue(String key, String value) {
        // The helper receives this store itself, so it can reach the file through getPreferences.
        PreferenceStore.PreferenceStoreDefaults.putStringOrThrow(this, key, value);
    }

    @Override
    public final Object getValue(String key, String defaultValue) {
        return PreferenceStore.PreferenceStoreDefaults.getStringOrThrow(this, key, defaultValue);
    }

    @Override
    public final SharedPreferences getPreferences() {
        return this.preferences;
    }
}
