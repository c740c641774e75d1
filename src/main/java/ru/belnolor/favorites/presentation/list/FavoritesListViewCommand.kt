/*
 * Commands the favourites list screen handles once: show an error whose action is reported by its
 * optional id, or show a titled dialog whose clicks arrive as ClickData.
 */
package ru.belnolor.favorites.presentation.list

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

internal sealed class FavoritesListViewCommand {

    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
    ) : FavoritesListViewCommand()

    data class ShowDialog(
        val data: TitledDialogUiData,
        val clickAction: (ClickData) -> Unit,
    ) : FavoritesListViewCommand()
}
