/*
 * Keeps a one-time onboarding flag through a booleanPreference delegate on the given preferences,
 * where shouldShowOnboarding stays true until markOnboardingShowed sets the flag.
 */
package ru.belnolor.profile_rating.domain.interactor

import android.content.SharedPreferences
import ru.belnolor.util.android.extensions.booleanPreference

class AnimationOnboardingInteractor(prefs: SharedPreferences) {

    private var animationOnboardingShowed: Boolean by prefs.booleanPreference({ false }, {
        "is_rating_header_animation_onboarding_enabled"
    })

    fun shouldShowOnboarding(): Boolean {
        return !animationOnboardingShowed
    }

    fun markOnboardingShowed() {
        animationOnboardingShowed = true
    }
}
