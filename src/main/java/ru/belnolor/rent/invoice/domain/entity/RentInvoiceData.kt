/*
 * An immutable model of a rent invoice screen. It holds an optional header, a list of UI blocks,
 * and map data: a flag, route badges and an optional route.
 */
package ru.belnolor.rent.invoice.domain.entity

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.rent_route.RentsHistoryRouteUiBlock

data class RentInvoiceData(
    val header: HeaderUiBlock?,
    val blocks: List<UiBlock>,
    val shouldLoadMap: Boolean,
    val badges: List<MapRouteBadge>,
    val route: RentsHistoryRouteUiBlock?,
) {

    data class MapRouteBadge(
        val title: String,
    )
}
