/*
 * Holds incidents as a flat item list plus a group list; every nested class implements
 * Serializable, so the whole tree can go through Java serialization.
 */
package ru.belnolor.rents_history.domain.entity

import java.io.Serializable

data class IncidentData(
    val items: List<Item>,
    val groups: List<Group>
) : Serializable {
    /**
     * groupId is a plain string; nothing here checks that it matches a Group id.
     */
    data class Item(
        val id: String,
        val groupId: String,
        val type: String,
        val badge: Badge,
        val title: String,
        val createdAt: String,
        val location: Location,
        val description: String,
        val pay: Pay
    ) : Serializable {
        data class Badge(val map: BadgeMap, val list: BadgeList) : Serializable {
            data class BadgeMap(val value: String, val style: Style) : Serializable
            data class BadgeList(val value: String, val title: String, val style: Style) : Serializable
            data class Style(val backgroundColor: String, val strokeColor: String) : Serializable
        }

        data class Location(val latitude: Double, val longitude: Double, val title: String) : Serializable

        data class Pay(val title: String, val action: Action?) : Serializable  {
            /**
             * analyticsEventsWithParams is typed List<Any>, so serializing succeeds only when its
             * runtime elements are serializable too.
             */
            data class Action(val type: String, val params: String, val analyticsEventsWithParams: List<Any>, val actionId: String) : Serializable
        }
    }

    data class Group(val id: String, val title: String) : Serializable
}
