/*
 * Renders RatingTitleUiData items in a recycler list, inflating view_delegate_rating_title and
 * handing the item's data to its title view.
 */
package ru.belnolor.profile_rating.ui.common.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateRatingTitleBinding
import ru.belnolor.profile_rating.presentation.common.data.rating_title.RatingTitleUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат для заголовка рейтинга
 */
internal class RatingTitleViewDelegate() : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        // Matching this type is the condition that lets bind cast without checking.
        return uiData is RatingTitleUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_delegate_rating_title) {

        private val viewBinding by viewBinding(ViewDelegateRatingTitleBinding::bind)

        override fun bind(data: UiData) {
            // Throws ClassCastException if any other UiData reaches this holder, which the type
            // check in isForViewType prevents.
            data as RatingTitleUiData

            viewBinding.title.setData(data.data)
        }
    }
}
