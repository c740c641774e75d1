package ru.belnolor.language.domain.interactor

import ru.belnolor.language.domain.entity.AppLanguage

/**
 * The languages the app offers to choose from.
 */
interface AppLanguageConfigurator {
    fun getAvailableLanguages(): List<AppLanguage>
}
