/*
 * Configures KeyboardScreenPlugin with view lookups that run against the fragment view only when
 * needed. It applies the bottom inset to the container as a bottom margin.
 */
package ru.belnolor.components.plugins

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import kotlin.math.max
import ru.belnolor.components.R
import ru.belnolor.util.android.plugins.KeyboardScreenPlugin

class DeliSheetKeyboardPlugin(
    private val fragmentView: (() -> View?)? = null,
    onKeyboardVisibilityChanged: ((Boolean) -> Unit)? = null,
) : KeyboardScreenPlugin(
    containerViewProvider = { findContainerView(fragmentView) },
    navBarProvider = { findFallbackView(fragmentView) },
    keyboardVisibilityListener = onKeyboardVisibilityChanged,
) {

    override fun updateContainerPadding(containerView: View, insets: Insets, excludePadding: Int) {
        val layoutParams = containerView.layoutParams as ViewGroup.MarginLayoutParams
        // Subtracts excludePadding and clamps at zero: a bottom inset of 300 with excludePadding
        // 48 gives 252, while 20 with 48 gives 0.
        layoutParams.bottomMargin = max(insets.bottom - excludePadding, 0)
        containerView.layoutParams = layoutParams
    }

    private companion object {

        private fun findContainerView(containerProvider: (() -> View?)?): View? {
            return containerProvider?.invoke()?.findViewById(R.id.t0)
        }

        private fun findFallbackView(containerProvider: (() -> View?)?): View {
            // When r0 cannot be found, this returns a new unattached View built from the
            // provider's context.
            return containerProvider?.invoke()?.findViewById(R.id.r0)
                ?: View(containerProvider?.invoke()?.context)
        }
    }
}
