/*
 * Lets an implementer that supplies a container id and a host fragment manage the fragments shown
 * in that container through the host's child fragment manager.
 */
package ru.belnolor.core.ui

import androidx.fragment.app.Fragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.removeFragmentById
import ru.belnolor.util.android.extensions.replaceFragment

interface FragmentHost {

    val containerId: Int

    val hostFragment: Fragment

    fun add(fragment: Fragment) {
        hostFragment.childFragmentManager.addFragment(containerId, fragment)
    }

    fun clear() {
        hostFragment.childFragmentManager.removeFragmentById(containerId)
    }

    fun replace(fragment: Fragment) {
        hostFragment.childFragmentManager.replaceFragment(containerId, fragment)
    }

    /**
     * Unlike the other three methods, this acts on the host fragment itself rather than on the
     * container inside it.
     */
    fun pop() {
        hostFragment.removeFromParent()
    }
}
