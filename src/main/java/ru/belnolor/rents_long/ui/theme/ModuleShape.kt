/*
 * Holds the module's one shape, a rounded rectangle with 2 dp corners.
 */
package ru.belnolor.rents_long.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ModuleShape {
    val corner: RoundedCornerShape = RoundedCornerShape(2.dp)
}
