package ru.belnolor.design_system.components.dots_indicator

/**
 * Ties a [DotsIndicator] to any paged view: subclasses give its adapter, a [PageMediator] over it
 * and a hook telling when the page count changes.
 */
abstract class DotsIndicatorAttacher<Attachable, Adapter> {

    abstract fun getAdapter(attachable: Attachable): Adapter

    abstract fun buildPager(attachable: Attachable, adapter: Adapter): PageMediator

    abstract fun bindLevelChangeListener(attachable: Attachable, adapter: Adapter, onChanged: () -> Unit)

    fun attach(indicator: DotsIndicator, attachable: Attachable) {
        val adapter = getAdapter(attachable)
        indicator.setPager(buildPager(attachable, adapter))
        bindLevelChangeListener(attachable, adapter) { indicator.refreshDots() }
    }
}
