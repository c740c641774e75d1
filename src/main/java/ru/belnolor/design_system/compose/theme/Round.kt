/*
 * Corner radii in dp that Shape turns into rounded shapes.
 */
package ru.belnolor.design_system.compose.theme

import androidx.compose.ui.unit.dp

object Round {
  val spacing0 = 0.dp
  val spacing4 = 4.dp
  val spacing8 = 8.dp
  val spacing16 = 16.dp
}
