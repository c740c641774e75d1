/*
 * Sets a view's layout width and height in pixels. Existing layout params are changed only for
 * positive values that differ from the current ones. A view with no layout params gets new ones
 * with both values as given.
 */
package ru.belnolor.deli_ui_kit.base

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px

public fun View.setSize(
    @Px toWidth: Int,
    @Px toHeight: Int
) {
    val currentLayoutParams = layoutParams
    if (currentLayoutParams != null) {
        // A value of 0 or below keeps the current dimension. For example, setSize(0, 48) changes
        // only the height.
        val widthChanged = toWidth > 0 && currentLayoutParams.width != toWidth
        val heightChanged = toHeight > 0 && currentLayoutParams.height != toHeight
        if (widthChanged) {
            currentLayoutParams.width = toWidth
        }
        if (heightChanged) {
            currentLayoutParams.height = toHeight
        }
        // A layout pass is requested only when at least one dimension really changed.
        if (widthChanged || heightChanged) {
            requestLayout()
        }
    } else {
        // Here, values of 0 or below are used as they are, unlike in the branch above.
        layoutParams = ViewGroup.LayoutParams(toWidth, toHeight)
    }
}
