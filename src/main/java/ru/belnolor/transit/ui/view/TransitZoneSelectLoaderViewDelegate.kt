/*
 * Lets a delegating list adapter recognise loader items by their data type and inflate a fixed
 * layout for them.
 */
package ru.belnolor.transit.ui.view

import android.view.ViewGroup
import ru.belnolor.transit.R
import ru.belnolor.transit.presentation.data.TransitZoneSelectLoaderUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Прелоадер списка
 */
class TransitZoneSelectLoaderViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is TransitZoneSelectLoaderUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.b) {
        /**
         * Binding does nothing, so every loader row shows the inflated layout unchanged, whatever
         * data is passed.
         */
        override fun bind(data: UiData) {}
    }
}
