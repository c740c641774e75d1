/*
 * Renders RatingWidgetInfoGroupUiData items in a recycler list: each bind applies the item's
 * padding and group data to the group view and attaches the delegate's click callback, which the
 * enclosing delegate receives at construction and shares with every holder it creates.
 */
package ru.belnolor.profile_rating.ui.common.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateWidgetRatingInfoGroupBinding
import ru.belnolor.profile_rating.presentation.common.data.rating_widget_group.RatingWidgetInfoGroupUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат для группы информации рейтинга
 */
internal class RatingWidgetInfoGroupViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is RatingWidgetInfoGroupUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_widget_rating_info_group) {

        private val viewBinding by viewBinding(ViewDelegateWidgetRatingInfoGroupBinding::bind)

        override fun bind(data: UiData) {
            // The cast relies on isForViewType having accepted this item.
            data as RatingWidgetInfoGroupUiData

            viewBinding.group.setPadding(data.padding)
            viewBinding.group.setData(data.widgetRatingInfoGroupData)
            // Set again on every bind, so a recycled holder passes clicks to the same clickAction
            // given to this delegate.
            viewBinding.group.setOnClickListener(clickAction)
        }
    }
}
