/*
 * Exposes the theme's typography, colors and shapes from composition locals, so every read must
 * happen inside a composable.
 */
package ru.belnolor.design_system.compose.theme

import androidx.compose.runtime.Composable

object AppTheme {
  val typography: Typography
    @Composable
    get() = LocalTypography.current
  val color: Color
    @Composable
    get() = LocalColor.current
  val shape: Shape
    @Composable
    get() = LocalShape.current
  val colors: Color
    @Composable
    get() = color
  val shapes: Shape
    @Composable
    get() = shape
}
