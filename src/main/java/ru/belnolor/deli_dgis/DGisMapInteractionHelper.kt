/*
 * Keeps one MapObjectManager and the last pushed object list per source id. addSources must run
 * first, since updateInteraction only reaches a manager that addSources created.
 */
package ru.belnolor.deli_dgis

import ru.belnolor.deli_dgis.data.DGisSource
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObject
import ru.alneria.sdk.map.MapObjectManager

internal class DGisMapInteractionHelper {

    private val managersBySource = mutableMapOf<String, MapObjectManager>()
    private val objectsBySource = mutableMapOf<String, List<MapObject>>()

    fun updateInteraction(interaction: DGisMapInteraction) {
        val sourceId = interaction.sourceId
        val objects = interaction.objects
        val previousObjects = objectsBySource.getOrElse(sourceId, ::emptyList)
        // Lists with equal hash codes count as unchanged and are skipped. Otherwise the manager
        // swaps the old objects for the new ones, and the new list is stored even if no manager
        // exists for this source.
        if (objects.hashCode() != previousObjects.hashCode()) {
            val manager = managersBySource[sourceId]
            manager?.removeAndAddObjects(previousObjects, objects)
            objectsBySource[sourceId] = objects
        }
    }

    fun clear() {
        managersBySource.values.forEach {
            it.close()
        }
        managersBySource.clear()
    }

    fun addSources(map: Map, sources: List<DGisSource>) {
        sources.forEach {
            managersBySource[it.id] = MapObjectManager(map, it.anchorLayer)
            objectsBySource[it.id] = emptyList()
        }
    }
}
