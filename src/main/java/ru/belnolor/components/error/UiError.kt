package ru.belnolor.components.error

import ru.belnolor.components.data.ui.UiItem
import ru.belnolor.components.data.ui.TitledDialogUiData

/**
 * Error content for the UI; dialog stays null unless supplied.
 */
data class UiError(
    val genericItems: List<UiItem>,
    val isCancelable: Boolean,
    val dialog: TitledDialogUiData? = null,
)
