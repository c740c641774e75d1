package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The 16sp variant of SheetCenteredTitleUiData.
 */
data class SheetCenteredTitle16UiData(
    val title: String,
) : UiData {

    override val itemId: String get() = title
}
