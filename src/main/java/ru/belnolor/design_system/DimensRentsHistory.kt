package ru.belnolor.design_system

import ru.belnolor.util.android.extensions.intDpToPx

// Sizes the trip route screen reads from Dimens, in pixels.

/** Map inset at the sides and by default at the bottom. */
val Dimens.mapDefaultPadding: Int get() = defaultPadding

/** Map inset at the bottom while the incidents bar is shown over it. */
val Dimens.mapIncidentsBottomPadding: Int get() = 96.intDpToPx()

/** Map inset at the top, under the header. */
val Dimens.mapTopPadding: Int get() = defaultPadding

/** Extra map inset at the top of a whole-rent route, under its day switcher. */
val Dimens.mapRentRouteTopPadding: Int get() = 56.intDpToPx()

/** Map inset above the incidents sheet. */
val Dimens.incidentsDialogMapPadding: Int get() = defaultPadding
