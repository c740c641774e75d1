/*
 * Builds the confirmation dialog shown for a favourite address, taking both button labels from
 * string resources.
 */
package ru.belnolor.favorites.presentation.list.mapper

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.favorites.R
import ru.belnolor.util.domain.ResourceManager

/**
 * The dialog of a favourite address: its text, then delete (id "accept") and cancel.
 */
internal class FavoriteDialogsMapper(private val resourceManager: ResourceManager) {

    /**
     * The dialog has a default toolbar and no divider; the address string becomes the dialog text,
     * and the two labels become the positive and negative actions.
     */
    fun map(address: String) = TitledDialogUiData(
        toolbar = ToolbarUiData(),
        divider = false,
        items = DialogData.createStyledList(
            text = address,
            positiveAction = resourceManager.getString(R.string.favorites_dialog_delete),
            negativeAction = resourceManager.getString(R.string.favorites_dialog_cancel),
        )
    )
}
