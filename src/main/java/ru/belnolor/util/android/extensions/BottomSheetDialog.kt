/*
 * Adjusts the sheet container of a Material BottomSheetDialog, the design_bottom_sheet
 * FrameLayout. It sets the container's background once the container is laid out, and it sets the
 * behavior's peek height from a DialogPeekType.
 */
package ru.belnolor.util.android.extensions

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.belnolor.util.android.data.DialogPeekType

/**
 * Does nothing when no design_bottom_sheet view is found.
 */
fun BottomSheetDialog.setBottomSheetBackground(@DrawableRes drawableRes: Int) {
    val bottomSheetLayout = this.findViewById<FrameLayout>(R.id.design_bottom_sheet)
    bottomSheetLayout?.also { stabWindowBackgroundDrawable ->
        if (ViewCompat.isLaidOut(stabWindowBackgroundDrawable) && !stabWindowBackgroundDrawable.isLayoutRequested) {
            stabWindowBackgroundDrawable.setBackgroundResource(drawableRes)
        } else {
            stabWindowBackgroundDrawable.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on its first callback, so later layout passes
                    // don't reset the background.
                    view?.also { view.removeOnLayoutChangeListener(this) }
                    stabWindowBackgroundDrawable.setBackgroundResource(drawableRes)
                }
            })
        }
    }
}

fun BottomSheetDialog.applyPeekType(peekType: DialogPeekType) {
    when (peekType) {
        is DialogPeekType.Max -> {
            // Uses the full height of the system display in pixels, not the dialog window's
            // height. On a 2340 px tall screen the sheet peeks at 2340.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
        is DialogPeekType.Exact -> behavior.peekHeight = peekType.height
        is DialogPeekType.Wrap -> {
            // Peek height is set later, from the height passed to onHeightKnown; nothing happens
            // if design_bottom_sheet is absent.
            findViewById<FrameLayout>(R.id.design_bottom_sheet)?.onHeightKnown {
                behavior.peekHeight = it
            }
        }
        is DialogPeekType.Default -> Unit
    }
    // Ignoring defaultPeek value will not change peek height
}
