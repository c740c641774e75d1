package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A centered text line; text may hold HTML markup.
 */
data class CenteredTextBlockUiDataLegacy(
    val text: String,
) : UiData {

    override val itemId: String get() = text
}
