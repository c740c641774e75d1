package ru.belnolor.keyboard.extenstion

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import ru.belnolor.keyboard.KeyboardVisibilityEvent

/**
 * Reports keyboard visibility changes of this activity's window, measured on contentRoot, until
 * lifecycleOwner is destroyed.
 */
fun Activity.observeKeyboardVisibility(
    contentRoot: View,
    lifecycleOwner: LifecycleOwner,
    onVisibilityChanged: (isOpen: Boolean) -> Unit,
) {
    KeyboardVisibilityEvent.registerEventListener(window, contentRoot, lifecycleOwner, onVisibilityChanged)
}
