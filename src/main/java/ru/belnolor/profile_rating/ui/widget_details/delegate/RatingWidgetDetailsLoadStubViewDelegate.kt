/*
 * Shows a fixed placeholder row for RatingWidgetDetailsLoadStubUiData. It inflates the load stub
 * layout and takes nothing from the data.
 */
package ru.belnolor.profile_rating.ui.widget_details.delegate

import android.view.ViewGroup
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.presentation.widget_details.data.RatingWidgetDetailsLoadStubUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingWidgetDetailsLoadStubViewDelegate : AdapterDelegate {

    override fun isForViewType(data: UiData) = data is RatingWidgetDetailsLoadStubUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_delegate_rating_widget_details_load_stub) {
        // Intentionally empty, so every stub row looks the same and rebinding a recycled holder
        // changes nothing.
        override fun bind(data: UiData) = Unit
    }
}
