package ru.belnolor.util.android.extensions

import android.view.View

/** Shown when [visible], gone otherwise. */
fun View.setVisibleOrGone(visible: Boolean) = visibility(visible)

/** Invisible (keeping its space) when [condition], shown otherwise. */
fun View.invisibleIf(condition: Boolean) {
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

/** An action button that is available only when [isActionEnabled]. */
fun View.setActionVisibility(isActionEnabled: Boolean) {
    isEnabled = isActionEnabled
}

/** Invisible (keeping its space) while [invisible], shown otherwise: its callers pass their loading flag. */
fun View.setVisibleOrInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}
