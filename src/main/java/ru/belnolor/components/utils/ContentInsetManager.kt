package ru.belnolor.components.utils

import android.view.View
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener

/**
 * Pads a content view so it stays clear of the system bars drawn over an edge-to-edge window.
 */
class ContentInsetManager(
    viewToPadding: (() -> View)? = null,
    actionsViewProvider: (() -> View)? = null,
) {
    // The screens name the view's provider either way; one of the two is given.
    private val viewToPadding: () -> View = requireNotNull(viewToPadding ?: actionsViewProvider)

    /**
     * top adds the system bars' top inset (the status bar) to the top padding, bottom their
     * bottom inset (the navigation bar) to the bottom padding. The padding the view had before is
     * kept underneath, so repeated inset callbacks never stack.
     */
    fun applyInsets(top: Boolean, bottom: Boolean) {
        val view = viewToPadding()
        val initialTop = view.paddingTop
        val initialBottom = view.paddingBottom
        view.setSystemBarsInsetsListener { insets ->
            view.setPadding(
                view.paddingLeft,
                initialTop + if (top) insets.top else 0,
                view.paddingRight,
                initialBottom + if (bottom) insets.bottom else 0,
            )
        }
    }
}
