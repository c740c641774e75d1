package ru.belnolor.design_system.components.space.delegate

import ru.belnolor.design_system.Dimens
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * An empty square gap of [size] pixels in a list.
 */
data class SpaceUiData(
    val size: Int = Dimens.itemSpacing,
) : UiData
