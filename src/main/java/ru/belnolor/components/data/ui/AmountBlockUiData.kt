package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * An amount line; text may hold HTML markup.
 */
data class AmountBlockUiData(
    val text: String,
) : UiData {

    override val itemId: String get() = text
}
