/*
 * Renders one description row in a recycler list. isForViewType accepts only
 * RatingInfoWidgetDescriptionUIData, createViewHolder inflates the description layout, and bind
 * writes the description text into that layout's text view.
 */
package ru.belnolor.profile_rating.ui.widget_details.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateRatingInfoWidgetDescriptionBinding
import ru.belnolor.profile_rating.presentation.widget_details.data.description.RatingInfoWidgetDescriptionUIData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingInfoWidgetDescriptionViewDelegate : AdapterDelegate {

    override fun isForViewType(data: UiData) = data is RatingInfoWidgetDescriptionUIData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_delegate_rating_info_widget_description
    ) {

        // Bound lazily to this holder's inflated view, so it is created once per holder and reused
        // on every rebind.
        private val viewBinding by viewBinding(ViewDelegateRatingInfoWidgetDescriptionBinding::bind)

        override fun bind(data: UiData) {
            // The smart cast relies on isForViewType having sent only description data here; any
            // other UiData throws ClassCastException.
            data as RatingInfoWidgetDescriptionUIData

            // Runs on every bind, so a recycled holder never keeps the previous item's text.
            viewBinding.text.applyText(data.ratingInfoWidgetDescriptionData.description)
        }
    }
}
