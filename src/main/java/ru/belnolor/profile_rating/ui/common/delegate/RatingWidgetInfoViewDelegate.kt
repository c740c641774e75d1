/*
 * Renders list items of type RatingWidgetInfoUiData in a recycler adapter. The adapter asks
 * isForViewType to find the item, then createViewHolder to inflate the layout. bind then styles
 * the root and fills the nested rating widget with the item's data. Taps on the widget are passed
 * to the constructor's clickAction together with the item's ClickData.
 */
package ru.belnolor.profile_rating.ui.common.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.design_system.extensions.applyWidthMode
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateWidgetRatingInfoBinding
import ru.belnolor.profile_rating.presentation.common.data.rating_widget.RatingWidgetInfoSize
import ru.belnolor.profile_rating.presentation.common.data.rating_widget.RatingWidgetInfoUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The lambda runs with the tapped item's ClickData as its receiver. The same lambda is shared by
 * every holder this delegate creates.
 */
internal class RatingWidgetInfoViewDelegate(
    val clickAction: (ClickData).() -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is RatingWidgetInfoUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_widget_rating_info) {

        private val viewBinding: ViewDelegateWidgetRatingInfoBinding by viewBinding(
            ViewDelegateWidgetRatingInfoBinding::bind,
        )

        override fun bind(data: UiData) {
            // This cast relies on the adapter calling bind only with data that isForViewType
            // accepted. Any other UiData would throw ClassCastException here.
            data as RatingWidgetInfoUiData

            with(viewBinding) {
                root.applyPadding(data.padding)
                // Only small widgets wrap their content; any other size fills the width
                root.applyWidthMode(
                    if (data.widgetRatingInfoData.size == RatingWidgetInfoSize.Small) {
                        ComponentWidthMode.Wrap
                    } else {
                        ComponentWidthMode.Full
                    }
                )

                ratingWidgetInfo.setData(data.widgetRatingInfoData)
                // The handler is set again on every bind, so a recycled holder reports the current
                // item's ClickData. When clickData is null, a tap does nothing.
                ratingWidgetInfo.onThrottledClick { data.clickData?.let { clickAction.invoke(it) } }
                // This runs after the handler is attached, so the item's flag has the last word on
                // whether the widget is clickable.
                ratingWidgetInfo.setClickable(data.isClickable)
            }
        }
    }
}
