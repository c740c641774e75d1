package ru.belnolor.language_utility.localization

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Applies the chosen language ([LanguagePreference]) to contexts, resources and configurations.
 */
object LocalizationUtility {

    private var cachedBase: Resources? = null
    private var cachedLocale: Locale? = null
    private var cachedResources: Resources? = null

    private val chosenLocale: Locale
        get() = LanguagePreference.currentLanguage.locale

    /**
     * The context itself when it already shows the chosen language, else a context for it.
     */
    fun wrapContext(context: Context): Context {
        val configuration = context.resources.configuration
        if (configuration.locales.get(0) == chosenLocale) return context
        return context.createConfigurationContext(Configuration(configuration).apply { setLocale(chosenLocale) })
    }

    /**
     * Resources in the chosen language; the same instance while base and language stay the same.
     */
    fun getLocalizedResources(context: Context, resources: Resources): Resources {
        if (resources.configuration.locales.get(0) == chosenLocale) return resources
        synchronized(this) {
            if (cachedBase !== resources || cachedLocale != chosenLocale) {
                val configuration = Configuration(resources.configuration).apply { setLocale(chosenLocale) }
                cachedResources = context.createConfigurationContext(configuration).resources
                cachedBase = resources
                cachedLocale = chosenLocale
            }
            return cachedResources ?: resources
        }
    }

    /**
     * After a system configuration change, puts the chosen language back into it.
     */
    fun applyConfiguration(context: Context, newConfig: Configuration) {
        Locale.setDefault(chosenLocale)
        if (newConfig.locales.get(0) != chosenLocale) {
            newConfig.setLocale(chosenLocale)
        }
        synchronized(this) { cachedBase = null }
    }
}
