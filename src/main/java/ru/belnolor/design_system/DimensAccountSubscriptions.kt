package ru.belnolor.design_system

import ru.belnolor.util.android.extensions.intDpToPx

// Sizes the account_subscriptions screens read from Dimens and Corner, in pixels.

/** Height of a page header's background image. */
val Dimens.headerImageHeight: Int get() = pageHeaderBackgroundHeight

/** Gap between two texts of a block. */
val Dimens.textSpacing: Int get() = 4.intDpToPx()

/** Corners of a label. */
val Corner.Companion.labelRadius: Float get() = label

/** Corners of the paid-problem card. */
val Corner.Companion.paidProblemRadius: Float get() = card
