// Stand-in for the CBR identity-check SDK's theme metric names (not in this source tree).
package ru.fendatia.cbr.core.theme

enum class CBRMetricElement {
    AGREEMENT_CARD_STYLE,
    BOTTOM_SHEET_CORNER_RADIUS,
    BOTTOM_SHEET_HANDLE_SIZE,
    CARD_BORDER_WIDTH,
    CARD_CORNER_RADIUS,
}
