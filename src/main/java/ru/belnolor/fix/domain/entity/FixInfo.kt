/*
 * Immutable result of a fix calculation: the tariff id, an optional confirmation string, the texts
 * and UI blocks to render, and an optional destination circle given as a center and an integer
 * radius.
 */
package ru.belnolor.fix.domain.entity

import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.util.data.LatLon

data class FixInfo(
    val tariffId: String,
    val confirmation: String?,
    val uiData: UiData,
    val destinationData: DestinationData?,
) {

    data class UiData(
        val title: String,
        val label: String,
        val address: String,
        val uiBlocks: List<UiBlock>,
        val badgeData: OldBadgeData?,
    )

    data class DestinationData(
        val location: LatLon,
        val radius: Int,
    )
}
