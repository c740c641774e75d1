package ru.belnolor.keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

object KeyboardVisibilityEvent {

    /**
     * Adds a global layout listener to [contentRoot] and returns a handle that removes it again.
     */
    private fun registerLayoutListener(
        contentRoot: View,
        listener: KeyboardVisibilityEventListener
    ): Unregister {
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Starts false, so a first layout with the keyboard closed sends no event. Only
            // changes in visibility reach the listener.
            private var wasOpened = false

            override fun onGlobalLayout() {
                val isOpen = isKeyboardVisible(contentRoot)
                if (isOpen == wasOpened) return
                wasOpened = isOpen
                listener.onVisibilityChanged(isOpen)
            }
        }
        contentRoot.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return SimpleUnregister(contentRoot, layoutListener)
    }

    /**
     * Sets a listener to receive keyboard visibility events for the window
     * of the [contentRoot] [View].
     *
     * Listener is automatically unregistered when [lifecycleOwner] is destroyed.
     *
     * @param window active window of the keyboard root
     * @param contentRoot a view from layout which is used for keyboard visibility computation
     * @param lifecycleOwner component to hook for possible notifications (listener will be automatically unregistered when lifecycle destroys)
     * @param listener receives keyboard visibility changes
     *
     * @throws IllegalArgumentException if [window] has SOFT_INPUT_ADJUST_NOTHING flag set
     */
    @JvmStatic
    fun registerEventListener(
        window: Window,
        contentRoot: View,
        lifecycleOwner: LifecycleOwner,
        listener: KeyboardVisibilityEventListener
    ) {

        val softInputMode = window.attributes.softInputMode
        // With ADJUST_NOTHING the window is not resized, so the visible frame never shrinks and
        // the keyboard could never be detected.
        if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized")
        }

        val unregister: Unregister = registerLayoutListener(contentRoot, listener)

        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Removes this observer as well as the layout listener, so neither outlives the
                // owner.
                lifecycleOwner.lifecycle.removeObserver(this)
                unregister.unregister()
            }
        })
    }

    fun isKeyboardVisible(contentRoot: View): Boolean {
        val r = Rect()

        contentRoot.getWindowVisibleDisplayFrame(r)
        val loc = IntArray(2)
        contentRoot.getLocationOnScreen(loc)
        // This is the height hidden below the visible frame, less the view's top offset. For
        // example, with root 2000 px, frame 1150 and top 50, the result is 2000 - 1150 - 50 = 800.
        // That is more than 15% (300), so the keyboard counts as visible.
        val heightDiff = contentRoot.rootView.height - r.height() - loc[1]
        val isVisible = heightDiff > contentRoot.rootView.height * 0.15

        return isVisible
    }


}
