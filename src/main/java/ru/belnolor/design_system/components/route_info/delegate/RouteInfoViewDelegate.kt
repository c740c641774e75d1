/*
 * Adapter delegate for RouteInfoUiData items. isForViewType sends these items here, and
 * createViewHolder inflates the route info row. bind applies the item's padding to the row root,
 * then passes its route data to the embedded RouteInfo view's setData. It holds no state and
 * reports no clicks.
 */
package ru.belnolor.design_system.components.route_info.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateRouteInfoBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class RouteInfoViewDelegate : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean {
        return data is RouteInfoUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_route_info) {

        private val viewBinding: ViewDelegateRouteInfoBinding by viewBinding(ViewDelegateRouteInfoBinding::bind)

        override fun bind(data: UiData) {
            // The cast relies on isForViewType having matched only RouteInfoUiData; other items
            // throw ClassCastException.
            data as RouteInfoUiData
            with(viewBinding) {
                applyPadding(root, data.padding)
                routeInfo.setData(data.routeInfoData)
            }
        }
    }
}
