package ru.belnolor.components.data.ui

import ru.belnolor.components.view.base.Spaces
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A full-width divider block; height is in pixels.
 */
data class BlockDividerUiData(
    val height: Int = Spaces.space8,
) : UiData
