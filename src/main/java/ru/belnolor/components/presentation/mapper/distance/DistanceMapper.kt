package ru.belnolor.components.presentation.mapper.distance

import ru.belnolor.components.R
import ru.belnolor.util.domain.ResourceManager

class DistanceMapper(
    private val resourceManager: ResourceManager,
) {

    /**
     * A distance in metres: under a kilometre it is shown in whole metres, e.g. 350 gives "350 m";
     * from a kilometre on in kilometres with one decimal, e.g. 1250 gives "1.3 km".
     */
    fun formatDistance(meters: Number): String {
        val value = meters.toDouble()
        return if (value < METERS_IN_KILOMETER) {
            resourceManager.getFormattedString(R.string.distance_meters, value.toInt())
        } else {
            resourceManager.getFormattedString(R.string.distance_kilometers, value / METERS_IN_KILOMETER)
        }
    }

    private companion object {
        const val METERS_IN_KILOMETER = 1000.0
    }
}
