/*
 * Fragment base that hosts a child fragment stack in R.id.a and reacts when it empties. The
 * listener is created once and registered on the child fragment manager for each view's lifetime;
 * by default an empty stack calls clear.
 */
package ru.belnolor.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.core.ui.FragmentStackListener

abstract class HostFragment : BaseFragment(R.layout.a), FragmentHost {

  private val stackListenerLazy = lazy {
    // An empty child list triggers onStackEmpty, unless a child replacing the stopped one is yet to start.
    FragmentStackListener { if (it.isEmpty() && childFragmentManager.fragments.all { f -> f.isRemoving }) onStackEmpty() }
  }

  private val stackListener: FragmentStackListener
    get() = stackListenerLazy.value

  override val containerId: Int
    get() = R.id.a

  override val hostFragment: Fragment
    get() = this

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Registered here and removed in onDestroyView before super, so each recreated view registers
    // again.
    stackListener.register(childFragmentManager)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onDestroyView() {
    stackListener.unregister(childFragmentManager)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Skipped when restoring, so children added here are not added on top of those the child
    // manager restores.
    if (savedInstanceState == null) onInitialViewCreated()
  }

  open fun onInitialViewCreated() = Unit

  open fun onStackEmpty() = clear()
}
