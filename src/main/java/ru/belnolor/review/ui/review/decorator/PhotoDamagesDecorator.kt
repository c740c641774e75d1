package ru.belnolor.review.ui.review.decorator

import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * Spaces the damage photos of a row 8dp apart, with no gap before the first or after the last.
 */
internal class PhotoDamagesDecorator : ItemSpacingDecorator(
    eachHorizontal = 4.intDpToPx(),
    firstLeft = 0,
    lastRight = 0,
)
