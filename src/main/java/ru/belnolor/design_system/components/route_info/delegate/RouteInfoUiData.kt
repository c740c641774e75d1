/*
 * Recycler list item that carries route info data and padding, with padding zero by default; the
 * id is exposed as itemId.
 */
package ru.belnolor.design_system.components.route_info.delegate

import ru.belnolor.design_system.components.route_info.RouteInfoData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class RouteInfoUiData(
    private val id: String,
    val routeInfoData: RouteInfoData,
    val padding: ComponentPadding = ComponentPadding.zero,
) : UiData {

    override val itemId: String = id
}
