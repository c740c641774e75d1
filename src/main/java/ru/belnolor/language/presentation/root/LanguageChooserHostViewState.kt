/*
 * UI state telling the host screen whether to show the lock loader.
 */
package ru.belnolor.language.presentation.root

data class LanguageChooserHostViewState(val isLockLoaderEnabled: Boolean)
