package ru.belnolor.design_system.components.dots_indicator

/** What a dots indicator reads from the thing it follows: the page count and position, and scrolls. */
interface PageMediator {

    fun getCurrentPosition(): Int

    fun getCount(): Int

    fun detachListener()

    fun addOnPageChangeListener(onPageChangeListener: OnPageChangeListenerHelper)
}
