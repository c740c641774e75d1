/*
 * Provides the palette, shapes, typography and radii objects to composition through static locals,
 * then wraps content in Material3. The locals' defaults return the same singletons, so reads
 * outside AppTheme still get these values.
 */
package ru.belnolor.design_system.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

val LocalTypography = staticCompositionLocalOf<Typography> { defaultTypography() }
val LocalColor = staticCompositionLocalOf<Color> { defaultColor() }
private val LocalRound = staticCompositionLocalOf<Round> { defaultRound() }
val LocalShape = staticCompositionLocalOf<Shape> { defaultShape() }

@Composable
fun AppTheme(
  content: @Composable () -> Unit,
) {
  CompositionLocalProvider(
    LocalTypography provides Typography,
    LocalColor provides Color,
    LocalRound provides Round,
    LocalShape provides Shape,
  ) {
    // MaterialTheme receives no colors or typography from here, so Material components keep
    // Material3 defaults.
    MaterialTheme(
      content = content,
    )
  }
}

private fun defaultTypography() = Typography

private fun defaultColor() = Color

private fun defaultRound() = Round

private fun defaultShape() = Shape
