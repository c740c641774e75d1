/*
 * Renders a summary row with a title and subtitle inside a delegating recycler adapter. The
 * adapter picks this delegate when an item is InfoSummaryUiData, then asks it for a view holder
 * inflated from the summary layout.
 */
package ru.belnolor.ride_route_ui.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.ride_route_ui.R
import ru.belnolor.ride_route_ui.databinding.ViewInfoSummaryBinding
import ru.belnolor.ride_route_ui.presentation.data.InfoSummaryUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class InfoSummaryViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is InfoSummaryUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_info_summary,
    ) {

        private val viewBinding by viewBinding(ViewInfoSummaryBinding::bind)

        /**
         * The cast throws if the adapter routes any other item type here, so it relies on
         * isForViewType having matched first.
         */
        override fun bind(data: UiData) {
            data as InfoSummaryUiData
            viewBinding.title.text = data.title
            viewBinding.subtitle.text = data.subtitle
        }
    }
}
