package ru.belnolor.language_utility.localization

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import ru.belnolor.language.domain.entity.AppLanguage
import ru.belnolor.language.domain.entity.AppLanguage.Companion.fromLocale
import ru.belnolor.language.domain.interactor.AppLanguageConfigurator

/**
 * The app's chosen language, kept in shared preferences as a language tag. Until one is chosen it
 * is the device language when the app offers it, else the first language offered.
 */
object LanguagePreference {

    private const val PREFS_NAME = "language_preference"
    private const val KEY_LANGUAGE = "language"

    private var configurator: AppLanguageConfigurator? = null
    private var preferences: SharedPreferences? = null

    @Volatile
    var currentLanguage: AppLanguage = AppLanguage.Unsupported
        private set

    /**
     * The languages of the configurator, in its order.
     */
    val AVAILABLE_SELECTABLE_LANGUAGES: List<AppLanguage>
        get() = configurator?.getAvailableLanguages().orEmpty()

    fun setLanguageConfigurator(configurator: AppLanguageConfigurator) {
        this.configurator = configurator
    }

    /**
     * Reads the stored language; must run before contexts are wrapped.
     */
    fun setup(context: Context) {
        val prefs = prefs(context)
        val stored = prefs.getString(KEY_LANGUAGE, null)?.let { Locale.forLanguageTag(it).fromLocale() }
        currentLanguage = stored?.takeIf { it in AVAILABLE_SELECTABLE_LANGUAGES } ?: defaultLanguage()
        Locale.setDefault(currentLanguage.locale)
    }

    /**
     * Stores the language of languageTag and makes it the app's language; contexts wrapped from
     * now on use it. An unknown language is ignored.
     */
    fun setLanguage(context: Context?, languageTag: String) {
        val language = Locale.forLanguageTag(languageTag).fromLocale()
        if (language == AppLanguage.Unsupported) return
        currentLanguage = language
        Locale.setDefault(language.locale)
        val prefs = preferences ?: context?.let(::prefs) ?: return
        prefs.edit().putString(KEY_LANGUAGE, language.locale.toLanguageTag()).apply()
    }

    private fun defaultLanguage(): AppLanguage {
        val available = AVAILABLE_SELECTABLE_LANGUAGES
        val device = Locale.getDefault().fromLocale()
        return device.takeIf { it in available } ?: available.firstOrNull() ?: device
    }

    private fun prefs(context: Context): SharedPreferences =
        preferences ?: context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).also { preferences = it }
}
