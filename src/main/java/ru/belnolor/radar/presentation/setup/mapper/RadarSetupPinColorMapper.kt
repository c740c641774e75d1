/*
 * Picks one of two colour resources depending on whether the radius lies in the zone, and resolves
 * it to a colour int.
 */
package ru.belnolor.radar.presentation.setup.mapper

import androidx.annotation.ColorInt
import ru.belnolor.radar.R
import ru.belnolor.util.domain.ResourceManager

class RadarSetupPinColorMapper(
    private val resourceManager: ResourceManager,
) {

    @ColorInt
    fun pinColorFor(radiusInZone: Boolean): Int {
        return resourceManager.getColor(if (radiusInZone) R.color.a else R.color.b)
    }
}
