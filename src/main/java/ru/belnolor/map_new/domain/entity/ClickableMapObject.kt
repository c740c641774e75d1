/*
 * Typed handles for tappable map items, each carrying a string id; a `when` over them must cover
 * every marker kind and Zone.
 */
package ru.belnolor.map_new.domain.entity

sealed class ClickableMapObject(open val id: String) {

    /**
     * Data-class equality checks both kind and id, so a Car and a Poi with the same id differ.
     */
    sealed class Marker(override val id: String) : ClickableMapObject(id) {
        data class Car(override val id: String) : Marker(id)
        data class GasStation(override val id: String) : Marker(id)
        data class Poi(override val id: String) : Marker(id)
        data class Region(override val id: String) : Marker(id)
        data class ZonePin(override val id: String) : Marker(id)
    }

    data class Zone(override val id: String) : ClickableMapObject(id)
}
