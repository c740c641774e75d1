/*
 * Builds a Gson runtime type factory that chooses the Position subtype from a type label: "map"
 * yields Map and "overlay" yields Overlay.
 */
package ru.belnolor.poi.data

import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.poi.data.dto.PoiListItemDto

internal object PoiPinAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<PoiListItemDto.Pin.Position> {
        return RuntimeTypeAdapterFactory
            .of(PoiListItemDto.Pin.Position::class.java)
            .registerSubtype(PoiListItemDto.Pin.Position.Map::class.java, "map")
            .registerSubtype(PoiListItemDto.Pin.Position.Overlay::class.java, "overlay")
    }
}
