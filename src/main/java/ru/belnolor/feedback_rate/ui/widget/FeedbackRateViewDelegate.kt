/*
 * Adapter delegate that draws FeedbackRateUiData items in a recycler list, each through a
 * FeedbackRateWidget. The adapter routes an item here when isForViewType matches, then
 * createViewHolder inflates the layout. Each bind applies the item's padding, passes its ride data
 * and rent id to the widget, and forwards mark taps, tagged with the item id, to clickAction.
 */
package ru.belnolor.feedback_rate.ui.widget

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.feedback_rate.R
import ru.belnolor.feedback_rate.databinding.ViewFeedbackRateBinding
import ru.belnolor.feedback_rate.presentation.data.FeedbackRateUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class FeedbackRateViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is FeedbackRateUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_feedback_rate) {

        private val viewBinding: ViewFeedbackRateBinding by viewBinding(ViewFeedbackRateBinding::bind)

        override fun bind(data: UiData) {
            // The cast throws ClassCastException for any other UiData, so this holder must only
            // get items that isForViewType accepted.
            data as FeedbackRateUiData

            with(viewBinding) {
                root.applyPadding(data.padding)
                feedbackRateWidget.bindRideData(data.rideReviewCardData, data.rentId)
                // The lambda captures this bind's data, so a tapped mark is reported with the id
                // of the item bound last.
                feedbackRateWidget.setOnMarkClickListener {
                    clickAction.invoke(ClickData(data.id, it))
                }
            }
        }
    }
}
