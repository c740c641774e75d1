/*
 * An adapter delegate that claims only CarsPartnerStubUIData items and builds a holder over
 * R.layout.a. Binding does nothing, since the stub carries no data.
 */
package ru.belnolor.cars_partner.ui.view

import android.view.ViewGroup
import ru.belnolor.cars_partner.R
import ru.belnolor.cars_partner.presentation.data.CarsPartnerStubUIData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarsPartnerStubViewDelegate : AdapterDelegate {
    override fun isForViewType(uiData: UiData): Boolean =
        uiData is CarsPartnerStubUIData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup,
    ) : BaseViewHolder(
        parent,
        R.layout.a
    ) {
        // Ignores the data, so rebinding leaves the view as it was created.
        override fun bind(data: UiData) = Unit
    }
}
