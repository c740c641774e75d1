// Stand-in for the CBR identity-check SDK's theme metric values (not in this source tree): a size
// (in px), a dimension (in px) or a named style.
package ru.fendatia.cbr.core.theme

sealed class CBRThemeMetric {
    data class Size(val width: Float?, val height: Float?) : CBRThemeMetric()

    data class Dimension(val value: Float) : CBRThemeMetric()

    data class Style(val name: String) : CBRThemeMetric()

    enum class CardStyle(val value: String) {
        BORDERED("bordered"),
        PLAIN("plain"),
    }
}
