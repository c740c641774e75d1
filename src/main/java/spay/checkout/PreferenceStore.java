/*
 * String storage over SharedPreferences, with static helpers that read and write through
 * getPreferences and turn missing storage into MissingValueError.
 */
package spay.checkout;

import android.content.SharedPreferences;

import kotlin.Unit;

public interface PreferenceStore {
    SharedPreferences getPreferences();

    void putValue(String key, String value);

    Object getValue(String key, String defaultValue);

    public static final class PreferenceStoreDefaults {
        /**
         * Returns the stored string, or defaultValue when the key is absent; for example an absent
         * key with default "x" gives "x". Throws MissingValueError when there are no preferences
         * or when both the stored value and the default are null.
         */
        public static Object getStringOrThrow(PreferenceStore store, String key, String defaultValue) {
            SharedPreferences preferences = store.getPreferences();
            if (preferences != null) {
                String value = preferences.getString(key, defaultValue);
                if (value != null) {
                    return value;
                }
            }
            throw MissingValueError.INSTANCE;
        }

        public static void putStringOrThrow(PreferenceStore store, String key, String value) {
            // With no preferences, unit stays null and MissingValueError is thrown; otherwise a
            // null value skips putString and the editor is still applied.
            Unit unit;
            SharedPreferences preferences = store.getPreferences();
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (value instanceof String) {
                    editor.putString(key, value);
                } else if (value != null) {
                    throw WrongTypeError.INSTANCE;
                }
                editor.apply();
                editor.apply();
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit != null) {
                return;
            }
            throw MissingValueError.INSTANCE;
        }
    }
}
