package ru.belnolor.language.domain.entity

/**
 * Where the language chooser was opened from.
 */
enum class LanguageChangeSource {
    ONBOARDING,
    SETTINGS,
}
