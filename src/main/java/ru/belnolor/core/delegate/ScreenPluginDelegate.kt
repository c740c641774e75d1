package ru.belnolor.core.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ScreenPluginDelegate : LifecycleEventObserver {
    /**
     * Must be set before ON_CREATE arrives.
     */
    private lateinit var observers: MutableList<LifecycleObserver>

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val lifecycle = source.lifecycle
        when (event) {
            Lifecycle.Event.ON_CREATE -> observers.forEach(lifecycle::addObserver)
            Lifecycle.Event.ON_DESTROY -> {
                observers.forEach(lifecycle::removeObserver)
                // Cleared after removal, so a repeated ON_DESTROY does nothing.
                observers.clear()
            }
            else -> Unit
        }
    }
}
