/*
 * Defines the one-shot commands posted to the host screen; Exit is the only one.
 */
package ru.belnolor.language.presentation.root

sealed class LanguageChooserHostCommand {
    object Exit : LanguageChooserHostCommand()
}
