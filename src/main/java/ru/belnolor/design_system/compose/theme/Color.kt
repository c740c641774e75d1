/*
 * Holds the app palette as fixed ARGB values and maps component roles onto them through getters.
 * Most roles are computed on each read but return a stored value, so editing a base tone changes
 * every role that points at it. Only mint is resolved lazily, and primary and accent read it, so
 * the first read of either fixes the tablet or phone variant. The object reaches composition
 * through LocalColor and is read back via AppTheme.color.
 */
package ru.belnolor.design_system.compose.theme

import androidx.compose.ui.graphics.Color as ComposeColor
import ru.belnolor.design_system.ConfigurationDs

object Color {

  // Resolved on first access because it depends on the design-system configuration.
  val mint: ComposeColor by lazy {
    // The value is computed once, so if ConfigurationDs.isTablet changes later, mint keeps the
    // first result; on a tablet it equals aqua.
    if (ConfigurationDs.isTablet) ComposeColor(0xFF00FFE0) else ComposeColor(0xFF28E1B9)
  }

  val white: ComposeColor = ComposeColor(0xFFFFFFFF)
  val graphite: ComposeColor = ComposeColor(0xFF1F2021)
  val softBlue: ComposeColor = ComposeColor(0xFF6184D8)
  /**
   * An Int of 0 packs all ARGB channels as zero, which gives fully transparent black.
   */
  val transparent: ComposeColor = ComposeColor(0)
  val steelGray: ComposeColor = ComposeColor(0xFF6D7275)
  /**
   * Private tones cannot be read outside this object; only the role getters below could expose
   * them.
   */
  private val blueGray: ComposeColor = ComposeColor(0xFF8B9AB5)
  val mediumGray: ComposeColor = ComposeColor(0xFF999C9E)
  val lightGray: ComposeColor = ComposeColor(0xFFDCDEE0)
  val paleGray: ComposeColor = ComposeColor(0xFFEAECEE)
  val offWhite: ComposeColor = ComposeColor(0xFFF0F3F6)
  val snow: ComposeColor = ComposeColor(0xFFF7F9FA)
  val gray: ComposeColor = ComposeColor(0xFF717375)
  val charcoal: ComposeColor = ComposeColor(0xFF2E2E30)
  val red: ComposeColor = ComposeColor(0xFFD8394C)
  val orange: ComposeColor = ComposeColor(0xFFFFA01A)
  private val seaGreen: ComposeColor = ComposeColor(0xFF499D7F)
  private val royalBlue: ComposeColor = ComposeColor(0xFF3D6AD6)
  private val pineGreen: ComposeColor = ComposeColor(0xFF248671)
  val teal: ComposeColor = ComposeColor(0xFF1EAE8D)
  private val lightTeal: ComposeColor = ComposeColor(0xFF6ACCB5)
  val lightMint: ComposeColor = ComposeColor(0xFF82E9D3)
  val paleMint: ComposeColor = ComposeColor(0xFFDCF8F2)
  private val petrol: ComposeColor = ComposeColor(0xFF006989)
  private val green: ComposeColor = ComposeColor(0xFF33CE59)
  private val lime: ComposeColor = ComposeColor(0xFF93F01C)
  private val brightBlue: ComposeColor = ComposeColor(0xFF007AFF)
  private val skyBlue: ComposeColor = ComposeColor(0xFF7FC8F8)
  private val paleBlue: ComposeColor = ComposeColor(0xFFDCEFF8)
  private val raspberry: ComposeColor = ComposeColor(0xFFC8567C)
  private val pink: ComposeColor = ComposeColor(0xFFE47783)
  private val lightPink: ComposeColor = ComposeColor(0xFFFA88BB)
  private val lavender: ComposeColor = ComposeColor(0xFFF0D3F7)
  private val palePink: ComposeColor = ComposeColor(0xFFF4E0E6)
  private val pinkWhite: ComposeColor = ComposeColor(0xFFFCF5F7)
  private val purple: ComposeColor = ComposeColor(0xFF571ADA)
  private val lightPurple: ComposeColor = ComposeColor(0xFF9D8DF1)
  private val coral: ComposeColor = ComposeColor(0xFFED7C3C)
  private val peach: ComposeColor = ComposeColor(0xFFF4AA7E)
  private val sand: ComposeColor = ComposeColor(0xFFF1DABF)
  private val linen: ComposeColor = ComposeColor(0xFFFFEEE2)
  private val yellow: ComposeColor = ComposeColor(0xFFFFD275)
  private val lemon: ComposeColor = ComposeColor(0xFFF7E733)
  private val paleYellow: ComposeColor = ComposeColor(0xFFFFF6D1)
  val black: ComposeColor = ComposeColor(0xFF000000)
  /**
   * The top byte is alpha: 0x99 is 153 of 255, about 60% opacity over black.
   */
  val black60: ComposeColor = ComposeColor(0x99000000)
  private val white60: ComposeColor = ComposeColor(0x99FFFFFF)
  private val blueGray20: ComposeColor = ComposeColor(0x338B9AB5)
  /**
   * Alpha 0x1F is 31 of 255, roughly 12%, and the RGB part is 282828, not graphite's 1F2021.
   */
  val graphite12: ComposeColor = ComposeColor(0x1F282828)
  private val lightBlueGray: ComposeColor = ComposeColor(0xFFE8EBF0)
  val midnight: ComposeColor = ComposeColor(0xFF00002A)
  /**
   * Holds the same value as mint's tablet variant but is eager and does not depend on the
   * configuration.
   */
  val aqua: ComposeColor = ComposeColor(0xFF00FFE0)

  // Roles of the palette in the components.
  val background: ComposeColor get() = white
  /**
   * background and backgroundPrimary both resolve to white, so they diverge only if one getter is
   * edited.
   */
  val backgroundPrimary: ComposeColor get() = white
  val backgroundSecondary: ComposeColor get() = offWhite
  val surface: ComposeColor get() = snow
  /**
   * Reading primary or accent triggers mint's lazy initialisation.
   */
  val primary: ComposeColor get() = mint
  val accent: ComposeColor get() = mint
  val surfaceVariant: ComposeColor get() = paleGray
  val accentVariant: ComposeColor get() = paleMint
  val onBackground: ComposeColor get() = graphite
  val textColor: ComposeColor get() = graphite
  val placeholder: ComposeColor get() = mediumGray
  /** Chat: day headers and system notifications between messages. */
  val dateText: ComposeColor get() = steelGray
  val notificationText: ComposeColor get() = steelGray
  /** Chat bubbles: the user's own messages and the other side's. */
  fun ownMessageBackground(): ComposeColor = paleMint
  fun otherMessageBackground(): ComposeColor = offWhite
  val secondary: ComposeColor get() = steelGray
  val onSurface: ComposeColor get() = graphite
  val onPrimary: ComposeColor get() = graphite
  val onAccent: ComposeColor get() = graphite
  val disabled: ComposeColor get() = mediumGray
  val text: ComposeColor get() = graphite
  val textPrimary: ComposeColor get() = graphite
  val textSecondary: ComposeColor get() = steelGray
  val description: ComposeColor get() = steelGray
  val icon: ComposeColor get() = graphite
  val outline: ComposeColor get() = lightGray
  val divider: ComposeColor get() = paleGray
  val buttonBackground: ComposeColor get() = offWhite
  val error: ComposeColor get() = red
  /** The empty-state (stub) box background and its text. */
  val stubBackground: ComposeColor get() = snow
  val stubText: ComposeColor get() = steelGray
  /**
   * Shadow is opaque black, so any transparency has to come from where it is drawn.
   */
  val shadow: ComposeColor get() = black
  val unselectedTextColor: ComposeColor get() = graphite
  /** Numbered palette tones and the plain black and white, as the long-rent screens name them. */
  val color2: ComposeColor get() = graphite
  val color7: ComposeColor get() = steelGray
  val color10: ComposeColor get() = offWhite
  val color11: ComposeColor get() = paleGray
  val color50: ComposeColor get() = charcoal
  val colorWhite: ComposeColor get() = white
  val colorBlack: ComposeColor get() = black
  val textInverted: ComposeColor get() = white
  val backBackground: ComposeColor get() = offWhite
  val cardBackground: ComposeColor get() = white
}
