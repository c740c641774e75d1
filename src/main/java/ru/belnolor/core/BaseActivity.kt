/*
 * Activity base that loads its Koin modules, lets subclasses hook in before creation and on a
 * first start, and attaches screen plugins to its lifecycle until onDestroy.
 */
package ru.belnolor.core

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.module.Module
import ru.belnolor.core.di.loadModules
import ru.belnolor.core.di.unloadModules
import ru.belnolor.core.extensions.initActivity
import ru.belnolor.util.android.plugins.ScreenPlugin

abstract class BaseActivity(
  @LayoutRes layoutId: Int
) : AppCompatActivity(layoutId) {

  open val screenPlugins = listOf<ScreenPlugin>()

  open val screenModules: List<Module> = listOf()

  open fun onInitialCreate() = Unit

  open fun onBeforeCreate() = Unit

  override fun onCreate(savedInstanceState: Bundle?) {
    // Modules load before super.onCreate, which inflates the layout and restores fragments, so
    // both can already resolve them.
    loadModules(screenModules)
    onBeforeCreate()
    super.onCreate(savedInstanceState)
    initActivity()
    screenPlugins.forEach(lifecycle::addObserver)
    // A null bundle means a fresh start, so this hook is skipped after recreation.
    if (savedInstanceState == null) onInitialCreate()
  }

  override fun onDestroy() {
    super.onDestroy()
    screenPlugins.forEach(lifecycle::removeObserver)
    unloadModules(screenModules)
  }
}
