/*
 * Lifecycle observer that passes the host's lifecycle on to the observers list: on ON_CREATE each
 * entry is added to the source's lifecycle, and on ON_DESTROY each is removed and the list
 * emptied.
 */
package ru.belnolor.core.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ScreenPluginDelegate : LifecycleEventObserver {
    /**
     * Starts empty; its entries are attached when ON_CREATE arrives.
     */
    private var observers: MutableList<LifecycleObserver> = mutableListOf()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val lifecycle = source.lifecycle
        when (event) {
            Lifecycle.Event.ON_CREATE -> observers.forEach(lifecycle::addObserver)
            Lifecycle.Event.ON_DESTROY -> {
                observers.forEach(lifecycle::removeObserver)
                // After clearing, a later ON_CREATE attaches nothing until entries are added
                // again.
                observers.clear()
            }
            else -> Unit
        }
    }
}
