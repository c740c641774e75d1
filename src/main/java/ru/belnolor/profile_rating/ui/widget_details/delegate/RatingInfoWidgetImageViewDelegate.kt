/*
 * Renders one image row in a recycler list. isForViewType accepts only
 * RatingInfoWidgetImageUIData, createViewHolder inflates the image layout, and bind sets both the
 * icon and the activated state of its image view from that data.
 */
package ru.belnolor.profile_rating.ui.widget_details.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateRatingInfoWidgetImageBinding
import ru.belnolor.profile_rating.presentation.widget_details.data.image.RatingInfoWidgetImageUIData
import ru.belnolor.util.android.extensions.setActive
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingInfoWidgetImageViewDelegate : AdapterDelegate {

    override fun isForViewType(data: UiData) = data is RatingInfoWidgetImageUIData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_delegate_rating_info_widget_image
    ) {

        private val viewBinding by viewBinding(ViewDelegateRatingInfoWidgetImageBinding::bind)

        override fun bind(data: UiData) {
            // The smart cast relies on isForViewType having sent only image data here; any other
            // UiData throws ClassCastException.
            data as RatingInfoWidgetImageUIData

            viewBinding.image.applyIcon(data.ratingInfoWidgetImageData.image)
            // Set on every bind, including when isActive is false, so a recycled holder drops the
            // previous item's activated state. State-dependent drawables or tints can then switch
            // on this flag.
            viewBinding.image.setActivated(data.ratingInfoWidgetImageData.isActive)
        }
    }
}
