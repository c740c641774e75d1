/*
 * Adapter delegate that claims CountryUiItem entries, wraps a new CountryView in each holder, and
 * sends row taps to the given callback with the bound item's click data.
 */
package ru.belnolor.authorization.ui.country.view

import android.view.ViewGroup
import ru.belnolor.authorization.presentation.country.CountryUiItem
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CountryViewDeligate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {
    override fun isForViewType(data: UiData): Boolean {
        return data is CountryUiItem
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(CountryView(parent.context)) {
        override fun bind(data: UiData) {
            // isForViewType limits this delegate to CountryUiItem. Any other data reaching bind
            // would throw ClassCastException here.
            data as CountryUiItem
            val countryView = itemView as CountryView

            countryView.setData(data)
            // The click handler is set again on every bind, so a recycled row reports the item it
            // currently shows.
            countryView.onThrottledClick { clickAction(data.clickData) }
        }
    }
}
