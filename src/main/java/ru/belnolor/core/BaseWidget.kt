/*
 * ConstraintLayout base for views in an AppCompatActivity that loads Koin modules and registers
 * screen plugins on the activity lifecycle while attached to a window, with hooks on attach and
 * detach.
 */
package ru.belnolor.core

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import ru.belnolor.core.di.loadModules
import ru.belnolor.core.di.unloadModules
import ru.belnolor.util.android.plugins.ScreenPlugin

abstract class BaseWidget(
  context: Context,
  attrs: AttributeSet? = null,
  private val screenModules: List<Module> = listOf()
) : ConstraintLayout(context, attrs), KoinComponent {

  init {
    loadModules(screenModules)
  }

  /**
   * The view's context itself must be an AppCompatActivity; a wrapped context makes this cast
   * throw.
   */
  val activity: AppCompatActivity
    get() = context as AppCompatActivity

  val lifecycleOwner: LifecycleOwner
    get() = activity

  open val screenPlugins = listOf<ScreenPlugin>()

  open fun onWidgetDetached() = Unit

  open fun onWidgetAttached() = Unit

  open fun onWidgetReady() = Unit

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    loadModules(screenModules)
    screenPlugins.forEach(lifecycleOwner.lifecycle::addObserver)
    onWidgetAttached()
    // Runs right after onWidgetAttached on every attach, not only the first.
    onWidgetReady()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    onWidgetDetached()
    unloadModules(screenModules)
    screenPlugins.forEach(lifecycleOwner.lifecycle::removeObserver)
  }
}
