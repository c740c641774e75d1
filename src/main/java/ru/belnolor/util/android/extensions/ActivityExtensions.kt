/*
 * Provides Activity helpers for chained back-press handling and for the icon tint of the system
 * bars, which go through the window insets controller.
 */
package ru.belnolor.util.android.extensions

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

fun FragmentActivity.handleBackPress(
    lifecycleOwner: LifecycleOwner, onBackPressed: () -> Boolean
) {
    // The callback starts enabled and is bound to lifecycleOwner, so it is removed when that owner
    // is destroyed.
    onBackPressedDispatcher.addCallback(lifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Returning true consumes the press. Returning false disables this callback for good
            // and re-dispatches through the activity, so the next callback or the default handling
            // runs instead of this one again.
            isEnabled = onBackPressed()
            if (!isEnabled) {
                this@handleBackPress.onBackPressed()
            }
        }
    })
}

/**
 * True means dark icons meant for a light status bar background.
 */
fun Activity.isLightStatusBars(): Boolean {
    return WindowCompat.getInsetsController(window, window.decorView)
        .isAppearanceLightStatusBars
}

fun Activity.setLightStatusBars(light: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView)
        .isAppearanceLightStatusBars = light
}

fun Activity.setLightNavigationBars(light: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView)
        .isAppearanceLightNavigationBars = light
}
