package ru.belnolor.design_system

import ru.belnolor.util.android.extensions.intDpToPx

// Sizes the components package reads from Dimens, in pixels.

/** Height of the status bar where no insets exist (layout preview): the common 24dp. */
fun Dimens.statusBarHeight(): Int = 24.intDpToPx()

/** Gap between badges stacked vertically. */
val Dimens.verticalSpacing: Int get() = 4.intDpToPx()

/** Gap between a list item's icon and the item's start edge. */
val Dimens.listIconPadding: Int get() = 16.intDpToPx()

/** Gap before and after a section of a screen. */
val Dimens.sectionSpacing: Int get() = 24.intDpToPx()
