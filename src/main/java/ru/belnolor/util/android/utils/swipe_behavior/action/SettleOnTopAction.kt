package ru.belnolor.util.android.utils.swipe_behavior.action

import android.view.View
import androidx.customview.widget.ViewDragHelper

/**
 * A swiped view leaves over the top edge; otherwise it returns to where it was captured.
 */
class SettleOnTopAction : PostAction {

    private var originTop = 0

    override fun onViewCaptured(view: View) {
        originTop = view.top
    }

    override fun releasedDown(helper: ViewDragHelper, view: View): Boolean =
        helper.settleCapturedViewAt(view.left, originTop)

    override fun releasedUp(helper: ViewDragHelper, view: View, swiped: Boolean): Boolean =
        helper.settleCapturedViewAt(view.left, if (swiped) -view.height else originTop)
}
