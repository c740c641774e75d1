/*
 * Pads the bottom of a root view by the keyboard inset so content stays above the keyboard, and
 * can subtract the height of a navigation bar view that already covers that space. updateInsets
 * chooses the amount to subtract: zero with no nav bar provider, the nav bar's current height once
 * it is laid out, or its height after its next layout change. Each of these paths ends in
 * applyKeyboardInsets, which installs the inset listener on the root view and reports keyboard
 * visibility to the optional callback.
 */
package ru.belnolor.components.utils

import android.view.View
import ru.belnolor.util.android.extensions.setImeInsetsListener
import kotlin.math.max

@Deprecated("")
class KeyboardInsetManager(
    private val rootProvider: () -> View,
    private val navBarProvider: (() -> View)? = null,
    private val onKeyboardVisibilityChanged: ((Boolean) -> Unit)? = null,
) {

    private fun applyKeyboardInsets(excludePadding: Int) {
        val view = rootProvider()

        view.setImeInsetsListener { insets ->

            onKeyboardVisibilityChanged?.invoke(insets.bottom > 0)
            // Clamped at zero: a 700px keyboard over a 150px nav bar gives 550px of padding, and a
            // hidden keyboard (bottom 0) gives max(-150, 0) = 0.
            val padding = max(insets.bottom - excludePadding, 0)

            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding)
        }
    }

    fun updateInsets() {
        val navBarView = navBarProvider

        if (navBarView == null) {
            applyKeyboardInsets(0)

        } else {

            val view = navBarView()

            // A view that is not laid out yet, or is waiting for relayout, can report a stale or
            // zero height.
            if (view.isLaidOut && !view.isLayoutRequested) {
                applyKeyboardInsets(view.height)

            } else {

                // Wait for the first layout pass to know the navigation bar height
                val listener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener is removed first so it runs once, instead of installing the
                        // inset listener again on every later layout change.
                        view.removeOnLayoutChangeListener(this)
                        applyKeyboardInsets(view.height)
                    }
                }

                view.addOnLayoutChangeListener(listener)

            }

        }
    }

}
