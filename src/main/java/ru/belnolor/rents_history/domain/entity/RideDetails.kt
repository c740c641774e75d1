/*
 * Holds one ride's details: car, incidents and a list of UiBlocks for display.
 */
package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.rent_route.RentIncident
import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.UiBlock

/**
 * Only payInfo and fileUrl are nullable here.
 */
data class RideDetails(
    val rentId: String,
    val title: String,
    val car: CarBasic,
    val shouldLoadMap: Boolean,
    val incidents: List<RentIncident>,
    val items: List<UiBlock>,
    val payInfo: PayInfo?,
    val fileUrl: String?,
)
