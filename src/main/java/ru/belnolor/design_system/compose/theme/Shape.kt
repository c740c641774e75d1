/*
 * Builds rounded-corner shapes from Round's radii, fixed dp values and Corner's sizes, and names
 * roles such as card and sheet that point back at them. Extension helpers derive new shapes by
 * zeroing two corners.
 */
package ru.belnolor.design_system.compose.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.Corner

object Shape {
  private val shape0: RoundedCornerShape = RoundedCornerShape(Round.spacing0)
  private val shape4: RoundedCornerShape = RoundedCornerShape(Round.spacing4)
  val shape8: RoundedCornerShape = RoundedCornerShape(Round.spacing8)
  private val shape16: RoundedCornerShape = RoundedCornerShape(Round.spacing16)
  val shape24: RoundedCornerShape = RoundedCornerShape(24.dp)
  val shapeVariant1: RoundedCornerShape = RoundedCornerShape(Corner.extraLarge)
  val shapeVariant2: RoundedCornerShape = RoundedCornerShape(Corner.small)
  val shapeVariant3: RoundedCornerShape = RoundedCornerShape(Corner.medium)
  val shapeVariant4: RoundedCornerShape = RoundedCornerShape(Corner.large)
  val medium: RoundedCornerShape get() = shape8
  val small: RoundedCornerShape get() = shape4
  val card: RoundedCornerShape get() = shape16
  val block: RoundedCornerShape get() = shape16
  /**
   * An Int here is a percentage, so 50% on every corner turns a square into a circle and a wider
   * box into a pill.
   */
  val circle: RoundedCornerShape = RoundedCornerShape(50)

  /**
   * These member extensions work only where Shape is in scope, such as inside with(Shape); copy
   * returns a new shape and leaves the receiver unchanged. End corners follow layout direction.
   */
  fun RoundedCornerShape.withEndCornersSquared(): RoundedCornerShape {
    return copy(
      topEnd = CornerSize(0.dp),
      bottomEnd = CornerSize(0.dp),
    )
  }

  fun RoundedCornerShape.withStartCornersSquared(): RoundedCornerShape {
    return copy(
      topStart = CornerSize(0.dp),
      bottomStart = CornerSize(0.dp),
    )
  }

  fun RoundedCornerShape.withBottomCornersSquared(): RoundedCornerShape {
    return copy(
      bottomEnd = CornerSize(0.dp),
      bottomStart = CornerSize(0.dp),
    )
  }

  /** The empty-state (stub) box. */
  val stubShape: RoundedCornerShape get() = shape16
  /** A bottom sheet's top corners. */
  val sheet: RoundedCornerShape get() = shape24
}
