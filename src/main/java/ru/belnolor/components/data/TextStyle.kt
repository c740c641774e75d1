/*
 * Holds a text appearance style resource plus an optional color, a gravity and extra side padding,
 * with preset factories that differ in style and padding. Gravity is centered by default; only the
 * start-aligned preset changes it.
 */
package ru.belnolor.components.data

import android.view.Gravity
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * color stays null unless the caller sets it, since no preset supplies one.
 */
data class TextStyle(
    val appearance: Int,
    val color: Int? = null,
    val gravity: Int = Gravity.CENTER,
    val extraSidePadding: Int = 0,
) {
    companion object {

        fun createSmall() = TextStyle(
            appearance = R.style.n,
            extraSidePadding = 10.intDpToPx()
        )

        fun createMedium() = TextStyle(
            appearance = R.style.l,
            extraSidePadding = 32.intDpToPx()
        )

        fun createLarge() = TextStyle(
            appearance = R.style.m,
            extraSidePadding = 44.intDpToPx()
        )

        fun createNoPadding() = TextStyle(
            appearance = R.style.o,
            extraSidePadding = 0
        )

        fun createStartAligned() = TextStyle(
            appearance = R.style.k,
            gravity = Gravity.START
        )
    }
}
