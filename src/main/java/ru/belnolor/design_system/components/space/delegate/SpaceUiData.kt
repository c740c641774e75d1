package ru.belnolor.design_system.components.space.delegate

import ru.belnolor.design_system.Dimens
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * An empty square gap of [size] pixels in a list. Callers name the size also space, height,
 * spaceDp or data; a given one of those is the gap's size.
 */
data class SpaceUiData(
    val size: Int = Dimens.itemSpacing,
    val space: Int? = null,
    val height: Int? = null,
    val spaceDp: Int? = null,
    val data: Int? = null,
) : UiData
