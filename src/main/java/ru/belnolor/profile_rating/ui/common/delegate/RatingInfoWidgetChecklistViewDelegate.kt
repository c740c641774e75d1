/*
 * Renders RatingInfoWidgetChecklistUIData items in a recycler list by inflating
 * view_delegate_rating_info_widget_checklist and passing the item's data to the checklist view.
 */
package ru.belnolor.profile_rating.ui.common.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateRatingInfoWidgetChecklistBinding
import ru.belnolor.profile_rating.presentation.common.data.checked.RatingInfoWidgetChecklistUIData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат для рейтингового чеклиста виджета
 */
internal class RatingInfoWidgetChecklistViewDelegate : AdapterDelegate {

    /**
     * The adapter picks this delegate by this type check, which is what makes the cast in bind
     * hold.
     */
    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is RatingInfoWidgetChecklistUIData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_rating_info_widget_checklist) {

        private val viewBinding by viewBinding(ViewDelegateRatingInfoWidgetChecklistBinding::bind)

        override fun bind(data: UiData) {
            // The cast holds because isForViewType accepted this item; any other UiData type would
            // throw ClassCastException here.
            data as RatingInfoWidgetChecklistUIData

            viewBinding.checklist.setData(data.data)
        }
    }
}
