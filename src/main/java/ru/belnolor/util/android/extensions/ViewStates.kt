package ru.belnolor.util.android.extensions

import android.view.View

/**
 * Hides the view while keeping its space when invisible is true, else shows it.
 */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

/**
 * Draws the view half transparent when dimmed is true, else fully opaque.
 */
fun View.setDimmed(dimmed: Boolean) {
    alpha = if (dimmed) 0.5f else 1f
}

/**
 * Shows the view when condition is true, else hides it without keeping its space.
 */
fun View.showIf(condition: Boolean) = setVisible(condition)

/**
 * Shows the view when isShown is true, else hides it without keeping its space.
 */
fun View.setShown(isShown: Boolean) = setVisible(isShown)
