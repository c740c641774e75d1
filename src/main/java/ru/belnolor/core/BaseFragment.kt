/*
 * Fragment base that keeps its Koin modules and screen plugins registered from onAttach to
 * onDetach and splits view-state restore into three hooks, the last of which fires once per
 * instance.
 */
package ru.belnolor.core

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import ru.belnolor.core.di.loadModules
import ru.belnolor.core.di.unloadModules
import ru.belnolor.util.android.plugins.ScreenPlugin

abstract class BaseFragment(
  @LayoutRes private val layoutResId: Int = 0
) : Fragment(layoutResId) {

  /**
   * Not saved in the bundle, so it stays true across view recreation on the same instance but
   * starts false on a new instance.
   */
  private var viewStateRestored: Boolean = false

  open val screenPlugins = listOf<ScreenPlugin>()

  open val screenModules: List<Module> = listOf()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    loadModules(screenModules)
    screenPlugins.forEach(lifecycle::addObserver)
  }

  override fun onDetach() {
    super.onDetach()
    screenPlugins.forEach(lifecycle::removeObserver)
    unloadModules(screenModules)
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    onPreRestore()
    onViewRestored()
    // On the first restore onPreRestore, onViewRestored and onFirstRestore all run; on later ones
    // only the first two.
    if (!viewStateRestored) onFirstRestore()
    viewStateRestored = true
  }

  open fun onPreRestore() = Unit

  open fun onViewRestored() = Unit

  open fun onFirstRestore() = Unit
}
