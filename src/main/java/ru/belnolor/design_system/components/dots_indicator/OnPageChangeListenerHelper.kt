package ru.belnolor.design_system.components.dots_indicator

/** Told while the followed pages scroll: [position] is the left page, [positionOffset] how far to the next. */
fun interface OnPageChangeListenerHelper {

    fun onPageScrolled(position: Int, positionOffset: Float)
}
