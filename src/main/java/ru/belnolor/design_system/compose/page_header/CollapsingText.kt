/*
 * Pairs a header text with its expanded and collapsed styles. The interpolate function blends the
 * two styles, where fraction 0 gives the expanded style and 1 gives the collapsed style.
 */
package ru.belnolor.design_system.compose.page_header

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp

data class CollapsingText(
    val text: String,
    val expandedTextStyle: TextStyle,
    val collapsedTextStyle: TextStyle
) {
    fun interpolate(collapsedFraction: Float): TextStyle = lerp(
        start = expandedTextStyle,
        stop = collapsedTextStyle,
        fraction = collapsedFraction
    )
}
