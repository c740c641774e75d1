// Stand-in for the CBR identity-check SDK's theme text styles (not in this source tree), with the
// size in sp each stands for.
package ru.fendatia.cbr.core.theme

enum class CBRTypographyElement(val sizeSp: Float) {
    SUBTITLE2(14f),
    CAPTION(12f),
}
