/*
 * Tracks the started fragments of a FragmentManager in the order they started, and passes a
 * snapshot of that set to the callback after every start or stop. Call register to begin receiving
 * events and unregister with the same manager to end them.
 */
package ru.belnolor.core.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Слушает изменения стека фрагментов и вызывает onStackChange при каждом изменении.
 */
class FragmentStackListener(
    private val onStackChange: (List<Fragment>) -> Unit,
) {

    private val fragments: MutableSet<Fragment> by lazy { LinkedHashSet<Fragment>() }

    private val callback by lazy {
        object : FragmentManager.FragmentLifecycleCallbacks() {

            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                fragments.add(f)
                notifyStackChanged()
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                fragments.remove(f)
                notifyStackChanged()
            }
        }
    }

    private fun notifyStackChanged() {
        // Passing a copy lets the callback keep the list while the set changes later.
        onStackChange(fragments.toList())
    }

    fun register(fragmentManager: FragmentManager) {
        // With false, only fragments of this manager are reported and fragments of nested child
        // managers are not.
        fragmentManager.registerFragmentLifecycleCallbacks(callback, false)
    }

    fun unregister(fragmentManager: FragmentManager) {
        fragmentManager.unregisterFragmentLifecycleCallbacks(callback)
    }
}
