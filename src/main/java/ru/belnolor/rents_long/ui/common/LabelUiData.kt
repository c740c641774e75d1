/*
 * Holds a label's title and optional background, which is either an image URL or a fixed colour.
 */
package ru.belnolor.rents_long.ui.common

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class LabelUiData(
    val title: String,
    val background: Background?,
) {
    sealed interface Background {
        data class Image(val url: String) : Background
        data class Colorized(val value: Color) : Background
    }
}
