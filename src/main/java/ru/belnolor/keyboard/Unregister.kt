package ru.belnolor.keyboard

import android.view.View
import android.view.ViewTreeObserver

/**
 * Handle that stops a registered keyboard listener.
 */
interface Unregister {
    fun unregister()
}

/**
 * Removes the global layout listener from the view it was added to.
 */
class SimpleUnregister(
    view: View,
    layoutListener: ViewTreeObserver.OnGlobalLayoutListener,
) : Unregister {

    private var view: View? = view
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = layoutListener

    override fun unregister() {
        val listener = layoutListener ?: return
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        view = null
        layoutListener = null
    }
}
