package ru.belnolor.belnolor_core.domain

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

/**
 * The app's SharedPreferences files, one qualifier each; AppModule names each file after its
 * qualifier's value.
 */
object PrefsQualifiers {

    fun featureToggle(): StringQualifier = named("feature_toggle_prefs")

    fun searchPrefs(): StringQualifier = named("search_prefs")

    fun faqPrefsQualifier(): StringQualifier = named("faq_prefs")

    fun cameraCache(): StringQualifier = named("camera_cache_prefs")

    fun getReviewCache(): StringQualifier = named("review_cache_prefs")

    fun getAll(): List<StringQualifier> = listOf(
        featureToggle(),
        searchPrefs(),
        faqPrefsQualifier(),
        cameraCache(),
        getReviewCache()
    )
}
