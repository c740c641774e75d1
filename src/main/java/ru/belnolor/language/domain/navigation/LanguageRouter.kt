/*
 * Opens the language chooser with the given start params.
 */
package ru.belnolor.language.domain.navigation

interface LanguageRouter {
    fun openLanguageChooser(params: LanguageChooserStartParams)
}
