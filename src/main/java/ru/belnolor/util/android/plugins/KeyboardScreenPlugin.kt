/*
 * Shows the soft keyboard for a chosen view and keeps a container padded above the IME. setTarget
 * focuses the view. It opens the keyboard at once if the window has focus; otherwise it waits for
 * window focus through a single lazily made listener. updatePaddingOnLayout installs an IME-insets
 * listener on the container. That listener reports visibility changes and sets bottom padding to
 * the IME inset minus the nav bar height. awaitingKeyboard, set in setTarget and cleared on the
 * first visible inset, hides the "not visible" reports that come before the keyboard opens.
 * clearTarget, also run in onDestroy, removes the focus listener and hides the keyboard.
 */
package ru.belnolor.util.android.plugins

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import ru.belnolor.util.android.extensions.hideKeyboard
import ru.belnolor.util.android.extensions.setImeInsetsListener

open class KeyboardScreenPlugin(
    private val containerViewProvider: (() -> View?)? = null,
    private val navBarProvider: (() -> View)? = null,
    private val keyboardVisibilityListener: ((isVisible: Boolean) -> Unit)? = null,
) : ScreenPlugin {

  private var targetView: View? = null
  private var awaitingKeyboard = false
  /**
   * Lazy, so the same listener instance is both added and removed. A new instance would never
   * match in removeOnWindowFocusChangeListener.
   */
  private val focusListenerLazy = lazy {
    ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
      if (hasFocus) showKeyboard()
    }
  }

  private fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
      .hideSoftInputFromWindow(windowToken, 0)
  }

  private fun getFocusListener() = focusListenerLazy.value

  /**
   * excludePadding is subtracted from the IME inset, so content is not padded twice for a bar that
   * already sits above it.
   */
  private fun applyPadding(excludePadding: Int) {
    containerViewProvider?.invoke()?.let { view ->
      view.setImeInsetsListener { insets ->
        val isKeyboardVisible = insets.bottom > 0
        // While the requested keyboard has not appeared yet, "hidden" is not reported
        if (!awaitingKeyboard || isKeyboardVisible) {
          keyboardVisibilityListener?.invoke(isKeyboardVisible)
        }
        // Once the keyboard has appeared, later hides are reported as normal.
        if (awaitingKeyboard && isKeyboardVisible) awaitingKeyboard = false
        updateContainerPadding(view, insets, excludePadding)
      }
    }
  }

  private fun showKeyboard() {
    targetView?.let { view ->
      view.showSoftKeyboard()
      // Opens the keyboard only once per focus gain, because the listener removes itself after the
      // first call.
      view.viewTreeObserver.removeOnWindowFocusChangeListener(getFocusListener())
    }
  }

  /**
   * Posted so the request runs after focus and layout work already queued on the view.
   */
  private fun View.showSoftKeyboard() {
    post {
      (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this@showSoftKeyboard, InputMethodManager.SHOW_IMPLICIT)
    }
  }

  fun updatePaddingOnLayout() {
    if (navBarProvider == null) applyPadding(0)
    else navBarProvider.invoke().run {
      // The nav bar height is only valid after layout, so if layout is pending the padding waits
      // for the next layout pass.
      if (ViewCompat.isLaidOut(this) && !isLayoutRequested) applyPadding(height)
      else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
          // One-shot: later relayouts of the nav bar do not call applyPadding again.
          v.removeOnLayoutChangeListener(this)
          applyPadding(v.height)
        }
      })
    }
  }

  /**
   * Calls on a view that is already cleared skip the first block, but the container keyboard is
   * still hidden.
   */
  fun clearTarget() {
    targetView?.let { view ->
      view.viewTreeObserver.removeOnWindowFocusChangeListener(getFocusListener())
      view.hideKeyboard()
      targetView = null
    }
    containerViewProvider?.invoke()?.let { view ->
      view.context?.hideKeyboard(
        view = view,
      )
    }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    clearTarget()
  }

  /**
   * Passing null clears the reference but leaves any focus listener and an open keyboard alone;
   * use clearTarget for that.
   */
  fun setTarget(target: View?) {
    this.targetView = target
    target?.let {
      awaitingKeyboard = true
      // Removes any listener left from an earlier target, so it is never added twice.
      it.viewTreeObserver.removeOnWindowFocusChangeListener(getFocusListener())
      it.requestFocus()
      if (it.hasWindowFocus()) {
        it.showSoftKeyboard()
      } else {
        it.viewTreeObserver.addOnWindowFocusChangeListener(getFocusListener())
      }
    }
  }

  /**
   * Open so subclasses can place the inset differently. The base keeps the other paddings: an 800
   * px inset with a 120 px nav bar gives 680, and a larger nav bar gives 0.
   */
  protected open fun updateContainerPadding(containerView: View, insets: Insets, excludePadding: Int) {
    containerView.setPadding(
      containerView.paddingLeft,
      containerView.paddingTop,
      containerView.paddingRight,
      maxOf(insets.bottom - excludePadding, 0),
    )
  }

}
