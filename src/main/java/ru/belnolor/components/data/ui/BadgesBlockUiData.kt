/*
 * List item that groups nested UiData items under one alignment and one side padding. Its itemId
 * comes from id alone.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.common.domain.entity.BadgesUiBlock
import ru.belnolor.util.android.utils.recycler.UiData

data class BadgesBlockUiData(
    val id: String,
    val alignment: BadgesUiBlock.Alignment,
    val sidePadding: Int,
    val uiItems: List<UiData>,
) : UiData {
    override val itemId: String
        get() = id
}
