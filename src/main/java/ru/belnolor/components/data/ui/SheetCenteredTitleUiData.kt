package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A centered sheet title; title may hold HTML markup.
 */
data class SheetCenteredTitleUiData(
    val title: String,
) : UiData {

    override val itemId: String get() = title
}
