/*
 * Internal state holding the loading flag that is mirrored into the host view state.
 */
package ru.belnolor.language.presentation.root

data class LanguageChooserRootViewPayload(val isDataLoading: Boolean)
