// Stand-in for the CBR identity-check SDK's theme colour names (not in this source tree): the
// colours its widgets ask a custom theme for.
package ru.fendatia.cbr.core.theme

enum class CBRColorElement {
    BOTTOM_SHEET_BACKGROUND,
    BOTTOM_SHEET_HANDLE,
    CAMERA_BACKGROUND,
    CARD_BORDERED_BACKGROUND,
    CARD_PLAIN_BACKGROUND,
    CONTENT_NEUTRAL,
    CONTENT_STRONG,
    CONTENT_WEAK,
    FIELD_TINT,
}
