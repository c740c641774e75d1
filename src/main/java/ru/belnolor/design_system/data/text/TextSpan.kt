package ru.belnolor.design_system.data.text

import androidx.annotation.ColorRes
import androidx.annotation.FontRes

/**
 * A style over the characters [start] (inclusive) to [end] (exclusive) of a [ComponentText].
 */
sealed class TextSpan(open val start: Int, open val end: Int) {

    data class Color(@ColorRes val colorRes: Int, override val start: Int, override val end: Int) : TextSpan(start, end)

    data class Font(@FontRes val fontRes: Int, override val start: Int, override val end: Int) : TextSpan(start, end)

    /** [size] is in sp. */
    data class Size(val size: Int, override val start: Int, override val end: Int) : TextSpan(start, end)
}
