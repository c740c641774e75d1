/*
 * Supplies gas station marker options and two marker icons built from drawable resources. The
 * icons are decoded once and then reused. The options place each station at its location with no
 * image of their own.
 */
package ru.belnolor.cars.presentation.mapper

import android.content.Context
import ru.belnolor.cars.R
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.gas_stations.domain.entity.GasStation
import ru.belnolor.util.android.extensions.drawableResToBitmap

class GasStationsMapper(private val context: Context) {
    /**
     * Lazy, so the drawable is turned into a bitmap only on first access and the same Icon is
     * returned afterwards. Kotlin's default lazy is synchronized.
     */
    val primaryIcon: DGisMarkers.Options.Icon by lazy {
        createPrimaryIcon()
    }

    val secondaryIcon: DGisMarkers.Options.Icon by lazy {
        createSecondaryIcon()
    }

    private fun createPrimaryIcon(): DGisMarkers.Options.Icon {
        val drawable = R.drawable.ic_gas_station_primary
        val bitmap = context.drawableResToBitmap(drawable)
        return DGisMarkers.Options.Icon(bitmap)
    }

    private fun createSecondaryIcon(): DGisMarkers.Options.Icon {
        val drawable = R.drawable.ic_gas_station_secondary
        val bitmap = context.drawableResToBitmap(drawable)
        return DGisMarkers.Options.Icon(bitmap)
    }

    /**
     * The options carry no image; the icons above are exposed separately. zIndex follows the
     * caller's index, and the marker is anchored at its bottom edge.
     */
    fun createOptions(index: Int, station: GasStation): DGisMarkers.Options {
        return DGisMarkers.Options(
            id = station.id.value,
            position = station.location.toDGisCoordinates(),
            image = null,
            verticalAnchor = DGisMarkers.Options.VerticalAnchor.Bottom,
            zIndex = index,
        )
    }
}
