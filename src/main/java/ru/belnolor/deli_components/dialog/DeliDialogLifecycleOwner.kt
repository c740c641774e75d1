/*
 * Provides a Lifecycle that DeliBaseDialog moves between created and destroyed. The registry is
 * discarded after every destroy, so a dialog shown again starts from a fresh, initialized
 * lifecycle.
 */
package ru.belnolor.deli_components.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class DeliDialogLifecycleOwner: LifecycleOwner {

    private var lifecycleRegistry: LifecycleRegistry? = null

    /**
     * Reading lifecycle while no registry exists also creates one, and the next dispatchCreate
     * then advances that registry.
     */
    private fun getOrCreateRegistry(): LifecycleRegistry = lifecycleRegistry ?: LifecycleRegistry(this).also {
        lifecycleRegistry = it
    }

    override val lifecycle: Lifecycle
        get() = getOrCreateRegistry()

    fun dispatchCreate() {
        getOrCreateRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    fun dispatchDestroy() {
        getOrCreateRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // A fresh registry is created on the next start
        lifecycleRegistry = null
    }
}
