/*
 * Renders a rating recommendation as a recycler row. The delegate claims
 * RatingRecommendationUiData. Its holder applies the item's padding to the root, attaches a
 * throttled click that forwards the item's ClickData to the shared callback, and then passes the
 * recommendation data to the view.
 */
package ru.belnolor.profile_rating.ui.rating_details.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateRatingRecommendationBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_recommendation.RatingRecommendationUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingRecommendationViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is RatingRecommendationUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            parent = parent,
        )

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_rating_recommendation) {
        private val viewBinding by viewBinding(ViewDelegateRatingRecommendationBinding::bind)

        override fun bind(data: UiData) {
            // This cast throws ClassCastException for any other UiData, so this holder must only
            // get items its delegate accepted.
            data as RatingRecommendationUiData
            with(viewBinding) {
                root.applyPadding(data.padding)

                with(ratingRecommendation) {
                    // The click is set again on each bind so the lambda reads the current item.
                    // With a null clickData the tap is ignored, and no clickable flag is changed
                    // here.
                    onThrottledClick { data.clickData?.let(clickAction) }
                    setData(data.recommendationData)
                }
            }
        }
    }
}
