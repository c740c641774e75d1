/*
 * Lets a dots indicator follow a RatingHeader. getAdapter hands over the header's levels adapter,
 * and buildPager wraps it in a PageMediator that reports the target level index as the position
 * and the observed level count as the page count. Header level changes are forwarded to the
 * indicator as page scroll events, and bindLevelChangeListener ties indicator refresh to updates
 * of the level count.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header

import ru.belnolor.design_system.components.dots_indicator.DotsIndicatorAttacher
import ru.belnolor.design_system.components.dots_indicator.OnPageChangeListenerHelper
import ru.belnolor.design_system.components.dots_indicator.PageMediator

internal class RatingHeaderLevelsAttacher: DotsIndicatorAttacher<RatingHeader, RatingHeaderLevelsDataAdapter>() {

    override fun getAdapter(attachable: RatingHeader): RatingHeaderLevelsDataAdapter {
        return attachable.ratingHeaderLevelsAdapter
    }

    override fun buildPager(attachable: RatingHeader, adapter: RatingHeaderLevelsDataAdapter): PageMediator = object : PageMediator {

        override fun getCurrentPosition(): Int {
            // Returns -1 until applyCalculatedData finds the selected level id in the list.
            return adapter.targetLevelPosition
        }

        override fun getCount(): Int {
            return adapter.levelCountProperty.getValue()
        }

        // Only the last listener added is kept, so detachListener removes just that one.
        private var levelChangeListener : RatingHeader.OnLevelChangeListener? = null

        override fun detachListener() {
            levelChangeListener?.let(attachable::removeOnLevelChangeListener)
        }

        override fun addOnPageChangeListener(onPageChangeListener: OnPageChangeListenerHelper) {
            val listener = object : RatingHeader.OnLevelChangeListener {
                override fun onLevelChanged(position: Int, positionOffset: Float) {
                    onPageChangeListener.onPageScrolled(position, positionOffset)
                }
            }
            attachable.addOnLevelChangeListener(listener)
            levelChangeListener = listener
        }
    }

    override fun bindLevelChangeListener(
        attachable: RatingHeader,
        adapter: RatingHeaderLevelsDataAdapter,
        onChanged: () -> Unit
    ) {
        // onChanged runs on each notification of the level count; the observer is not removed
        // here.
        adapter.levelCountProperty.addObserver { onChanged() }
    }
}
