package spay.checkout;

import android.content.SharedPreferences;

/** Keeps the user's SDK data in the SDK's preferences; clearing the user wipes them. */
public final class DefaultUserInteractor implements UserInteractor {
    public final PreferenceStore preferenceStore;
    public final Navigation navigation;

    public DefaultUserInteractor(PreferenceStore preferenceStore, Navigation navigation) {
        this.preferenceStore = preferenceStore;
        this.navigation = navigation;
    }

    @Override
    public final void clearUser() {
        SharedPreferences preferences = this.preferenceStore.getPreferences();
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }
}
