/*
 * Stroke width and color, with an optional gap-and-dash pattern for dashed lines.
 */
package ru.belnolor.deli_dgis.data.options

data class DGisStrokeOptions(
    val width: Float,
    val color: Int,
    val pattern: Pattern? = null,
) {

    data class Pattern(
        val gap: Float,
        val dash: Float,
    )
}
