/*
 * Does nothing on capture or on drag, so the swiped view only moves.
 */
package ru.belnolor.util.android.utils.swipe_behavior.side_effect

import android.view.View

class WithoutSideEffect : SideEffect {
    override fun onViewCaptured(view: View) = Unit
    override fun apply(view: View, factor: Float) = Unit
}
