/*
 * Fragment base that shows a sheet layout as a bottom sheet inside a wrapper layout with a shadow
 * view behind it. onCreateView builds the views; onPreRestore attaches the behavior, starts hidden
 * and opens the sheet at the measured peek height. Closing ends in notifyClosed, where popOnClose
 * and closedCallback decide between removing the fragment and telling a caller.
 */
package ru.belnolor.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.core.ui.sheet.LockableBottomSheetBehavior
import ru.belnolor.core.ui.sheet.PeaksBottomSheetBehavior
import ru.belnolor.core.ui.sheet.SheetFragment
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setPeekHeightListener
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener

abstract class BaseSheetFragment(
  @LayoutRes private val sheetLayoutId: Int,
  @DrawableRes private val sheetShadowBg: Int? = null
) : BaseFragment(0), SheetFragment {

  open val backPressHandler: (() -> Unit)? = null

  private var closedCallback: (() -> Unit)? = null

  private var sheetContainer: ViewGroup? = null

  private var shadowView: View? = null

  /**
   * True makes a close remove the fragment; hide() sets it false so its caller decides instead.
   */
  private var popOnClose: Boolean = true

  open val isShadowEnabled = true

  private val behaviorLazy = lazy { LockableBottomSheetBehavior<View>() }

  private val bottomSheetCallbackLazy = lazy {
    object : PeaksBottomSheetBehavior.BottomSheetCallback() {

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        applyShadowAlpha(slideOffset)
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) notifyClosed()
      }
    }
  }

  protected open val bottomSheetBehavior: PeaksBottomSheetBehavior<View>
    get() = behaviorLazy.value

  private val bottomSheetCallback: PeaksBottomSheetBehavior.BottomSheetCallback
    get() = bottomSheetCallbackLazy.value

  @get:LayoutRes
  open val contentLayoutId = R.layout.b

  @get:IdRes
  open val sheetContainerId = R.id.b

  @get:IdRes
  open val shadowViewId = R.id.c

  private fun applyShadowAlpha(offset: Float) {
    if (!isShadowEnabled) return

    // NaN counts as 0; an offset of -0.4 gives alpha 0.6, and -1 gives 0.
    val offsetValue = offset.takeUnless(Float::isNaN) ?: 0f
    shadowView?.alpha = 1 + offsetValue
  }

  open fun hideSheet() {
    // Drops any pending callback from hide() and restores removal, so this close ends in
    // dismissFragment.
    popOnClose = true
    closedCallback = null
    close()
  }

  private fun close() {
    // An already hidden sheet fires no state change, so notifyClosed is called directly.
    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) notifyClosed()
    else bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
  }

  private fun notifyClosed() {
    closedCallback?.invoke()
    if (popOnClose) dismissFragment()
  }

  open fun dismissFragment() = removeFromParent()

  override fun hide(closed: () -> Unit) {
    popOnClose = false
    closedCallback = closed
    close()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The sheet is inflated against the container only for its layout params; its height is copied
    // to the container, which is then cleared and holds the sheet as its single child.
    val view = inflater.inflate(contentLayoutId, container, false) as ViewGroup
    sheetContainer = view.findViewById(sheetContainerId)
    shadowView = view.findViewById(shadowViewId)
    sheetShadowBg?.let { shadowView?.setBackgroundResource(it) }

    val sheet = inflater.inflate(sheetLayoutId, sheetContainer, false)
    sheetContainer?.apply {
      layoutParams.height = sheet.layoutParams.height
      removeAllViews()
      addView(sheet)
    }
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Detaching the callback keeps a hide during teardown from reaching notifyClosed; the flags
    // are reset for a later view.
    bottomSheetBehavior.setBottomSheetCallback(null)
    popOnClose = true
    closedCallback = null
  }

  override fun onPreRestore() {
    super.onPreRestore()
    // Returning true consumes the press; a non-null backPressHandler runs instead of hideSheet.
    activity?.handleBackPress(this) {
      backPressHandler?.invoke() ?: hideSheet()
      true
    }
    bottomSheetBehavior.run {
      (sheetContainer?.layoutParams as CoordinatorLayout.LayoutParams).behavior = this
      isHideable = true
      setState(BottomSheetBehavior.STATE_HIDDEN)
      // The callback is registered after setState, so the initial hide is not reported as a
      // close that would dismiss the fragment.
      setBottomSheetCallback(bottomSheetCallback)
    }
    // Each reported peek height moves the sheet to collapsed, which first opens it from hidden.
    sheetContainer?.setPeekHeightListener { peekHeight ->
      bottomSheetBehavior.peekHeight = peekHeight
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }
    sheetContainer?.setSystemBarsInsetsListener { insets ->
      sheetContainer?.let { it.setPadding(it.paddingLeft, insets.top, it.paddingRight, insets.bottom) }
    }
    shadowView?.setOnClickListener { hideSheet() }
  }
}
