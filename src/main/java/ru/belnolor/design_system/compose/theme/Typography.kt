/*
 * Defines one shared set of Compose text styles, each a fixed font size and line height in sp,
 * most with a font weight. Most entries are stored TextStyle values. The rest are getter-only
 * aliases that return another entry, so several names lead to one style, and changing a base value
 * changes every alias of it.
 */
package ru.belnolor.design_system.compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the Compose components, from the largest headline to the caption.
 */
object Typography {
  /**
   * Line height is set above font size throughout: 32 sp text on a 40 sp line leaves 8 sp of
   * leading.
   */
  val headlineLarge: TextStyle = TextStyle(fontSize = 32.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold)
  val headline: TextStyle = TextStyle(fontSize = 22.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)
  val titleLarge: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold)
  val titleBig: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)
  val title: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
  val titleMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
  val titleStyle: TextStyle get() = title
  val subtitle: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
  val subtitleStyle: TextStyle get() = subtitle
  /**
   * bodyLarge sets no fontWeight, and nor do body, secondary, caption and bodySmall, so the weight
   * stays unset rather than forced to a specific value.
   */
  val bodyLarge: TextStyle = TextStyle(fontSize = 17.sp, lineHeight = 24.sp)
  val body: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
  /**
   * This is a getter and not a stored value because caption is initialized further down. A plain
   * initializer reading caption here would run before caption was set.
   */
  val h12: TextStyle get() = caption
  val titleSmall: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold)
  val labelSmall: TextStyle = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Medium)
  val bodyMedium: TextStyle get() = body
  val bodyStyle: TextStyle get() = body
  val main: TextStyle get() = body
  val secondary: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
  val labelStyle: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
  val textRegular: TextStyle get() = body
  val textAccent: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
  val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
  val captionStyle: TextStyle get() = caption
  /** The empty-state (stub) text. */
  val stubTitle: TextStyle get() = titleMedium
  val header: TextStyle get() = title
  val tooltip: TextStyle get() = caption
  val itemStyle: TextStyle get() = textAccent
  val textStyle: TextStyle get() = body
  val button: TextStyle get() = textAccent
  val bodySmall: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
}
