/*
 * Describes one ride in a history list, reusing the Extra type from the extras block for an
 * optional single extra.
 */
package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.rent_route.RentIncident
import java.util.Date
import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.CostInfo
import ru.belnolor.common.domain.entity.UiBlock

data class RideItem(
    val rentId: String,
    val startedAt: StartedAt,
    val car: CarBasic,
    val cost: CostInfo,
    val shouldLoadMap: Boolean,
    val payInfo: PayInfo?,
    val incidents: List<RentIncident>,
    val extra: RentsHistoryExtrasUiBlock.Extra?
) {
    /**
     * Pairs a display title with the ride's start Date.
     */
    data class StartedAt(
        val title: String,
        val date: Date,
    )
}
