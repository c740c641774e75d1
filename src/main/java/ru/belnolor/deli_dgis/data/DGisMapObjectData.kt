/*
 * Labels a map object as either a marker or a zone, by object and source id. The base keeps
 * objectId private, so it is read through the subclasses.
 */
package ru.belnolor.deli_dgis.data

sealed class DGisMapObjectData(
    private val objectId: String,
    open val sourceId: String,
) {
    data class Marker(
        val objectId: String,
        override val sourceId: String
    ) : DGisMapObjectData(objectId = objectId, sourceId = sourceId)

    data class Zone(
        val objectId: String,
        override val sourceId: String
    ) : DGisMapObjectData(objectId = objectId, sourceId = sourceId)
}
