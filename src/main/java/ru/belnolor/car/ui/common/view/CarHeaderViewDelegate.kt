/*
 * Binds the car header row, made of a toolbar and an optional block under it that slides
 * vertically. bind fills the toolbar, then either fills and shows the block from data.additional
 * or hides it and resets its offset to zero. applyOffset moves the block by translationY, capped
 * at headHeight, which is the container height minus the toolbar height. The click callback from
 * the constructor gets the close and action click data.
 */
package ru.belnolor.car.ui.common.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.math.min
import ru.belnolor.car.R
import ru.belnolor.car.databinding.ViewCarHeaderBinding
import ru.belnolor.car.presentation.common.data.CarHeaderUiData
import ru.belnolor.components.view.adapter.BaseHeadViewHolder
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.deli_ui_kit.base.setIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.visible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CarHeaderViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is CarHeaderUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseHeadViewHolder(parent, R.layout.view_car_header) {

        private val viewBinding by viewBinding { ViewCarHeaderBinding.bind(itemView) }
        // This is the distance the block can slide, taken from measured heights. It is 0 until
        // layout has run. For example, a 300 px container with a 100 px toolbar gives 200.
        override val headHeight get() = viewBinding.vToolbarContainer.height - viewBinding.vToolbar.height

        override fun bind(data: UiData) = with(viewBinding) {
            // The cast throws for any other type. isForViewType makes sure only CarHeaderUiData
            // reaches this holder.
            data as CarHeaderUiData
            vToolbar.bindToolbarData(data.toolbar)
            vToolbar.setOnActionCloseClickListener {
                // The data is captured when the holder is bound, so a tap after rebinding sends
                // the newer close data. A null closeClickData makes the tap do nothing.
                data.toolbar.closeClickData?.let(clickAction)
            }

            // The progress widget is set up only when labelGroupData is present, and is hidden
            // otherwise.
            data.additional?.let { additional ->
                vApplicationProgressWidget.setVisible(additional.labelGroupData != null)
                additional.labelGroupData?.let { labelGroup ->
                    vApplicationProgressWidget.setDecoratorPadding(ComponentPadding.zero)
                    vApplicationProgressWidget.setMode(labelGroup.mode)
                    vApplicationProgressWidget.setUiItems(labelGroup.uiItems)
                }

                tvTitle.text = additional.title.text.toString().buildSpanned()

                val subTitle = additional.subTitle.text.toString().buildSpanned()
                tvSubTitle.text = subTitle
                // The subtitle is hidden when its formatted text is blank, for example whitespace
                // only, so no empty line takes space.
                tvSubTitle.setVisible(subTitle.isNotBlank())

                ivIcon.setIcon(additional.icon)
                ivAction.setIcon(additional.actionIcon)
                ivAction.onThrottledClick {
                    additional.actionData?.let(clickAction)
                }
                // The throttled listener is set anyway. Clickability follows only whether
                // actionData exists, so a null action shows the icon without a click response.
                ivAction.isClickable = additional.actionData != null

                vAdditionalContainer.visible()
            } ?: run {
                vAdditionalContainer.gone()
                // A hidden block has its translation reset, so a later rebind that shows it starts
                // unshifted.
                applyOffset(0)
            }
        }

        // This returns the block's current translationY in pixels, as set by applyTranslation.
        override val collapseFraction: Float get() = viewBinding.vAdditionalContainer.translationY

        override fun applyOffset(offset: Int) {
            // The offset is capped at headHeight. With headHeight 200, an offset of 250 gives 200
            // and an offset of 120 gives 120.
            applyTranslation(min(offset, headHeight).toFloat())
        }

        fun applyTranslation(value: Float) {
            viewBinding.vAdditionalContainer.translationY = value
        }
    }
}
