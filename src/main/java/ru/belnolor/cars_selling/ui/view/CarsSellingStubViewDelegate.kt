/*
 * Adapter delegate for CarsSellingStubUIData rows. isForViewType claims the matching items, and
 * each holder shows or hides its loading view from the item's loading flag.
 */
package ru.belnolor.cars_selling.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.cars_selling.R
import ru.belnolor.cars_selling.databinding.ViewCarsSellingStubBinding
import ru.belnolor.cars_selling.presentation.data.CarsSellingStubUIData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarsSellingStubViewDelegate : AdapterDelegate {
    override fun isForViewType(uiData: UiData) = uiData is CarsSellingStubUIData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * The holder inflates layout R.layout.a, and the view-binding delegate binds that layout's
     * views from the holder.
     */
    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.a) {
        private val viewBinding: ViewCarsSellingStubBinding by viewBinding(ViewCarsSellingStubBinding::bind)

        override fun bind(data: UiData) {
            // The cast throws ClassCastException for any other UiData, so bind relies on the
            // adapter choosing this delegate through isForViewType.
            data as CarsSellingStubUIData
            viewBinding.loadingView.setVisible(data.loading)
        }
    }
}
