package ru.belnolor.language.data

import java.util.Locale
import ru.belnolor.language.domain.entity.AppLanguage
import ru.belnolor.language.domain.entity.AppLanguage.Companion.fromLocale
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.language_utility.localization.LanguagePreference
import ru.belnolor.util.android.domain.ActivityManager

/**
 * The language the app shows: that of the top activity's resources, or the chosen one while no
 * activity exists.
 */
class LanguageProviderImpl(
    private val activityManager: ActivityManager,
) : LanguageProvider {

    override fun getCurrentLanguage(): AppLanguage = getLocale().fromLocale()

    override fun getLocale(): Locale =
        activityManager.topCreatedActivity?.resources?.configuration?.locales?.get(0)
            ?: LanguagePreference.currentLanguage.locale
}
