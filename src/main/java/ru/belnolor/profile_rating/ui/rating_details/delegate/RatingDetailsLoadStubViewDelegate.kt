/*
 * Shows a fixed loading placeholder row for RatingDetailsLoadStubUiData items by inflating a
 * layout that needs no data.
 */
package ru.belnolor.profile_rating.ui.rating_details.delegate

import android.view.ViewGroup
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingDetailsLoadStubUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingDetailsLoadStubViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is RatingDetailsLoadStubUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_rating_details_load_stub) {
        // There is nothing to bind because the layout is static, so reusing this holder for
        // another stub item needs no reset.
        override fun bind(data: UiData) = Unit
    }
}
