/*
 * Fixed ARGB palette for the module. background and selectedBackground are getters that return
 * dark and primary, so they always match those two values.
 */
package ru.belnolor.rents_long.ui.theme

import androidx.compose.ui.graphics.Color

object ModuleColor {
    val primary: Color = Color(0xFF_00FFE0)
    val dark: Color = Color(0xFF_00002A)
    val neutral: Color = Color(0xFF_B9C0C8)
    val warning: Color = Color(0xFF_FF1616)
    val background: Color get() = dark
    val textPrimary: Color = Color(0xFF_FFFFFF)
    val selectedBackground: Color get() = primary
}
