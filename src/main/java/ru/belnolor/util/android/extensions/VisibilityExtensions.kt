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

/** Shown when [visible], invisible (keeping its space) otherwise. */
fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
