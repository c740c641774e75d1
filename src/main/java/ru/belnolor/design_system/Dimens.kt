package ru.belnolor.design_system

import ru.belnolor.util.android.extensions.intDpToPx

/**
 * Spacings and sizes of the design system in pixels, converted from dp on first use.
 * Several components read the same value through a function, so those have both forms.
 */
object Dimens {

    val space16: Int by lazy { 16.intDpToPx() }
    val space2: Int by lazy { 2.intDpToPx() }
    val space3: Int by lazy { 3.intDpToPx() }

    val itemSpacing: Int by lazy { 8.intDpToPx() }
    val paddingSmall: Int by lazy { 8.intDpToPx() }
    val paddingBase: Int by lazy { 16.intDpToPx() }
    val paddingEnd: Int by lazy { 16.intDpToPx() }
    val paddingLarge: Int by lazy { 24.intDpToPx() }
    val contentPadding: Int by lazy { 16.intDpToPx() }
    val defaultPadding: Int by lazy { 16.intDpToPx() }
    val defaultSize: Int by lazy { 16.intDpToPx() }
    val minHeight: Int by lazy { 56.intDpToPx() }

    val cardPadding: Int by lazy { 16.intDpToPx() }
    val cardPaddingStart: Int by lazy { 16.intDpToPx() }
    val cardPaddingEnd: Int by lazy { 16.intDpToPx() }
    val cardPaddingVertical: Int by lazy { 12.intDpToPx() }

    val buttonHeight: Int by lazy { 48.intDpToPx() }
    val buttonMinHeight: Int by lazy { 48.intDpToPx() }
    val primaryButtonMinHeight: Int by lazy { 56.intDpToPx() }
    val buttonPaddingHorizontal: Int by lazy { 16.intDpToPx() }
    val buttonPaddingVertical: Int by lazy { 12.intDpToPx() }

    val pageHeaderBackgroundHeight: Int by lazy { 200.intDpToPx() }
    val labelStroke: Int by lazy { 1.intDpToPx() }
    val labelCornerRadius: Float by lazy { 8.intDpToPx().toFloat() }
    val titleStubRadius: Float by lazy { 4.intDpToPx().toFloat() }
    val subtitleStubRadius: Float by lazy { 4.intDpToPx().toFloat() }
    val cornerRadius: Float by lazy { 12.intDpToPx().toFloat() }
    val borderWidth: Float by lazy { 2.intDpToPx().toFloat() }

    fun defaultPadding(): Int = defaultPadding
    fun minHeight(): Int = minHeight
    fun horizontalPadding(): Int = defaultPadding
    fun strokeWidth(): Int = labelStroke
    fun tabMinHeight(): Int = 40.intDpToPx()
    fun badgeNotificationSize(): Int = 20.intDpToPx()
    fun bottomSheetHeaderAdditionHeight(): Int = defaultSize
    /** The gap between groups of list items. */
    val groupSpacing: Int by lazy { 20.intDpToPx() }
    /** The gap after a block of a sheet's content. */
    val blockSpace: Int by lazy { 20.intDpToPx() }
    /** The room a wallet header keeps for its main action button. */
    val headerMainActionHeight: Int by lazy { 72.intDpToPx() }
    /** The room a wallet header keeps for the action under its error text. */
    val headerErrorActionHeight: Int by lazy { 88.intDpToPx() }
    /** The usual gap between rows of a screen. */
    fun spacingDefault(): Int = space16
    /** The smaller gap under a section title. */
    fun spacingMedium(): Int = 12.intDpToPx()
    /** Gaps in the trips history's billing lists: between items, between large items, around groups. */
    val SMALL: Int by lazy { 8.intDpToPx() }
    val MEDIUM_ITEM: Int by lazy { 12.intDpToPx() }
    val SMALL_GROUP: Int by lazy { 16.intDpToPx() }
    val LARGE_GROUP: Int by lazy { 24.intDpToPx() }
    /** The gap between a badge and the text beside it. */
    val badgeMargin: Int by lazy { 4.intDpToPx() }
    /** The 24 dp step of the spacing scale. */
    val S24: Int by lazy { 24.intDpToPx() }

    /** The old wallet screen's header: expanded height before font scaling, the extra block, footer and peek. */
    val walletExpandedHeaderHeight: Int by lazy { 156.intDpToPx() }
    val walletHeaderAdditionalHeight: Int by lazy { 32.intDpToPx() }
    val walletFooterHeight: Int by lazy { 16.intDpToPx() }
    val walletPeekHeight: Int by lazy { 212.intDpToPx() }
    /** The gap after a form section, and after a row of tabs. */
    val sectionSpacing: Int by lazy { 24.intDpToPx() }
    val tabsSpacing: Int by lazy { 16.intDpToPx() }
    /** The thickness of a thin divider line. */
    val dividerThickness: Int by lazy { 1.intDpToPx() }

    /** Spacing steps of the design system: s100 is 8 dp, s300 is 24 dp. */
    val s100: Int by lazy { 8.intDpToPx() }
    val s300: Int by lazy { 24.intDpToPx() }
    /** How far the collapsing page header sits below the top inset before it slides in. */
    val headerOffset: Int by lazy { 56.intDpToPx() }
    /** Top offsets of a peeking and of an expanded content sheet under a tall header. */
    fun sheetPeekTopOffset(): Int = 320.intDpToPx()
    fun sheetExpandedTopOffset(): Int = 88.intDpToPx()
    /** Rating widgets: the side of a small square one, the height of a large one. */
    val smallWidgetSize: Int by lazy { 104.intDpToPx() }
    val largeWidgetHeight: Int by lazy { 136.intDpToPx() }
    val groupStartPadding: Int by lazy { 16.intDpToPx() }
    val groupEndPadding: Int by lazy { 16.intDpToPx() }
    val imageMarginEnd: Int by lazy { 16.intDpToPx() }
    /** Gaps between the blocks of a rating sheet. */
    val goalsTopSpacing: Int by lazy { 24.intDpToPx() }
    val goalsBottomSpacing: Int by lazy { 12.intDpToPx() }
    val progressBottomSpacing: Int by lazy { 24.intDpToPx() }
    val iconDescriptionSpacing: Int by lazy { 16.intDpToPx() }
    val descriptionListSpacing: Int by lazy { 16.intDpToPx() }
    /** How far a label travels while it fades in over a progress indicator. */
    val translationOffset: Int by lazy { 8.intDpToPx() }
    /** The space a screen title takes above the content under it. */
    fun titleTopOffset(): Int = 56.intDpToPx()
}
