package ru.belnolor.core.extensions

import android.app.Activity
import android.view.WindowManager

/**
 * Common window setup of every screen, run right after super.onCreate: the window resizes for
 * the soft keyboard, so the keyboard plugins (which pad content by the IME inset) and
 * KeyboardVisibilityEvent (which rejects ADJUST_NOTHING) get the keyboard's insets.
 */
fun Activity.initActivity() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
