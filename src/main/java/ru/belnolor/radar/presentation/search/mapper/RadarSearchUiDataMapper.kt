package ru.belnolor.radar.presentation.search.mapper

import ru.belnolor.radar.R
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.util.domain.ResourceManager

/**
 * Texts of the running search, from its status.
 */
internal class RadarSearchUiDataMapper(
    private val resourceManager: ResourceManager,
) {

    /** The server's title while it sends one, else a plain "searching". */
    fun mapAddressSearchText(status: RadarStatus.Enabled): String =
        status.title.ifBlank { resourceManager.getString(R.string.radar_search_searching) }

    /** Where the search looks: the server's subtitle, else the address of the point. */
    fun mapCarsFoundText(status: RadarStatus.Enabled, address: String): String =
        status.subtitle.ifBlank { address }

    fun mapWalkToRadiusText(status: RadarStatus.Enabled): String =
        resourceManager.getFormattedString(R.string.radar_search_walk_time, status.walkTimeMinutes)

    /** With auto-booking the booking message goes with the walking time. */
    fun mapBottomPanelWalkToRadiusText(status: RadarStatus.Enabled): String =
        listOf(mapWalkToRadiusText(status), status.messageBooking.takeIf { status.autoBook }.orEmpty())
            .filter { it.isNotBlank() }
            .joinToString("\n")
}
