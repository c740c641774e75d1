/*
 * Reports the app's current language and its Locale.
 */
package ru.belnolor.language.domain.interactor

import java.util.Locale

import ru.belnolor.language.domain.entity.AppLanguage

interface LanguageProvider {

    fun getCurrentLanguage(): AppLanguage

    fun getLocale(): Locale
}
