/*
 * Provides item decorations with equal horizontal spacing for dialog lists, small (10 dp) or large
 * (20 dp), converted to pixels on each call.
 */
package ru.belnolor.components.view.base

import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.util.android.extensions.intDpToPx

object DialogDecorator {

    fun createSmallSpacingDecorators() = listOf(
        ItemSpacingDecorator(eachHorizontal = 10.intDpToPx())
    )

    fun createLargeSpacingDecorators() = listOf(
        ItemSpacingDecorator(eachHorizontal = 20.intDpToPx())
    )
}
