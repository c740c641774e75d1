/*
 * Tells CarsMapOverlayPublisher whether any child fragment sits in one of three containers of the
 * provided fragment. registerCallbacks sends the current state at once and again after each child
 * attach or detach; unregisterCallbacks stops these updates.
 */
package ru.belnolor.cars.presentation.worker

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.belnolor.cars.R
import ru.belnolor.cars.domain.interactor.CarsMapOverlayPublisher

/**
 * Отслеживает фрагменты, наложенные на карту.
 * См [CarsMapOverlayPublisher]
 */
internal class OverlayFragmentManager(
    private val fragmentProvider: () -> Fragment,
    private val carsMapOverlayPublisher: CarsMapOverlayPublisher,
) {

    /**
     * The lazy value makes unregister pass the same callback object that register added.
     */
    private val nestedFragmentsLifecycleCallback by lazy {
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                carsMapOverlayPublisher.updateOverlayState(hasOverlayFragments())
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                carsMapOverlayPublisher.updateOverlayState(hasOverlayFragments())
            }
        }
    }

    /**
     * The provider is called on every access, so the fragment must be available whenever this is
     * read.
     */
    private val fragmentManager: FragmentManager
        get() = fragmentProvider().childFragmentManager

    fun registerCallbacks() {
        // false limits tracking to direct children, not nested ones.
        fragmentManager.registerFragmentLifecycleCallbacks(nestedFragmentsLifecycleCallback, false)
        // The callbacks fire only on later changes, so the starting state is sent here.
        carsMapOverlayPublisher.updateOverlayState(hasOverlayFragments())
    }

    fun unregisterCallbacks() {
        fragmentManager.unregisterFragmentLifecycleCallbacks(nestedFragmentsLifecycleCallback)
    }

    private fun hasOverlayFragments(): Boolean {
        return fragmentManager.findFragmentById(R.id.b) != null ||
            fragmentManager.findFragmentById(R.id.g) != null ||
            fragmentManager.findFragmentById(R.id.h) != null
    }
}
