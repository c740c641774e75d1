package ru.belnolor.components.error

import ru.belnolor.components.data.ui.TitledDialogUiData

/**
 * Error content for the UI; titledDialogUiData stays null unless supplied.
 */
data class UiError(
    val uiItems: List<UiItem>,
    val isCancellable: Boolean,
    val titledDialogUiData: TitledDialogUiData? = null,
)
