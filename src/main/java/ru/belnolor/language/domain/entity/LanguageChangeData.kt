package ru.belnolor.language.domain.entity

/**
 * A language picked in the chooser, and where the chooser was opened from.
 */
data class LanguageChangeData(
    val language: AppLanguage,
    val source: LanguageChangeSource,
)
