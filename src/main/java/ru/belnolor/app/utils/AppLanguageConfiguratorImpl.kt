/*
 * Supplies a fixed list of two app languages, Russian then English, built once on first access and
 * then reused.
 */
package ru.belnolor.app.utils

import ru.belnolor.language.domain.entity.AppLanguage
import ru.belnolor.language.domain.interactor.AppLanguageConfigurator

class AppLanguageConfiguratorImpl : AppLanguageConfigurator {

    private val languages by lazy { createLanguages() }

    override fun getAvailableLanguages(): List<AppLanguage> {
        return languages
    }

    private fun createLanguages(): List<AppLanguage> {
        return listOf(AppLanguage.Ru, AppLanguage.En)
    }
}
