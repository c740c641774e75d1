package ru.belnolor.util.android.utils.swipe_behavior.action

import android.view.View
import androidx.customview.widget.ViewDragHelper

/**
 * Decides where a released view settles. Each release method returns true when it started a
 * settle that the behavior must keep animating.
 */
interface PostAction {
    fun onViewCaptured(view: View)
    fun releasedDown(helper: ViewDragHelper, view: View): Boolean
    fun releasedUp(helper: ViewDragHelper, view: View, swiped: Boolean): Boolean
}
