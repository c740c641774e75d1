package ru.belnolor.util.android.utils.swipe_behavior.side_effect

import android.view.View

/**
 * What the swiped view does besides moving. factor is the signed drag offset: negative above the
 * capture position, positive below it.
 */
interface SideEffect {
    fun onViewCaptured(view: View)
    fun apply(view: View, factor: Float)
}
