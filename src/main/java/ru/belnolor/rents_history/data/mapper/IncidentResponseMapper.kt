/*
 * Turns a day's incidents response into IncidentData that holds no nulls. Missing strings become
 * empty, missing coordinates become zero and missing lists become empty. Every item gets a badge,
 * a location and a pay object even when the response omits them; only the pay action stays null
 * when it is absent. Groups are mapped to id and title pairs in the same way.
 */
package ru.belnolor.rents_history.data.mapper

import ru.belnolor.rents_history.data.dto.IncidentsResponse
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.util.extensions.orZeroDouble

/** A day's incidents of a ride; absent fields become empty values. */
internal class IncidentResponseMapper {

    /**
     * Nested fields are read with safe calls, so a missing badge, map or list leaves each of its
     * values empty instead of failing. For example, an item with no location maps to latitude 0.0,
     * longitude 0.0 and an empty title. Action params are kept as the text of their toString(),
     * and null params become an empty string.
     */
    fun toIncidentsData(response: IncidentsResponse) = IncidentData(
        items = response.items.orEmpty().map { item ->
            IncidentData.Item(
                id = item.id.orEmpty(),
                groupId = item.groupId.orEmpty(),
                type = item.type.orEmpty(),
                badge = IncidentData.Item.Badge(
                    map = IncidentData.Item.Badge.BadgeMap(
                        value = item.badge?.map?.value.orEmpty(),
                        style = item.badge?.map?.style.toStyle(),
                    ),
                    list = IncidentData.Item.Badge.BadgeList(
                        value = item.badge?.list?.value.orEmpty(),
                        title = item.badge?.list?.title.orEmpty(),
                        style = item.badge?.list?.style.toStyle(),
                    ),
                ),
                title = item.title.orEmpty(),
                createdAt = item.createdAt.orEmpty(),
                location = IncidentData.Item.Location(
                    latitude = item.location?.latitude.orZeroDouble(),
                    longitude = item.location?.longitude.orZeroDouble(),
                    title = item.location?.title.orEmpty(),
                ),
                description = item.description.orEmpty(),
                pay = IncidentData.Item.Pay(
                    title = item.pay?.title.orEmpty(),
                    action = item.pay?.action?.let { action ->
                        IncidentData.Item.Pay.Action(
                            type = action.type.orEmpty(),
                            params = action.params?.toString().orEmpty(),
                            analyticsEventsWithParams = action.eventParams.orEmpty(),
                            actionId = action.actionId.orEmpty(),
                        )
                    },
                ),
            )
        },
        groups = response.groups.orEmpty().map { IncidentData.Group(it.id.orEmpty(), it.title.orEmpty()) },
    )

    /**
     * Used by both the map and the list badge; a null style gives both colours as empty strings.
     */
    private fun IncidentsResponse.IncidentStyleDto?.toStyle() = IncidentData.Item.Badge.Style(
        backgroundColor = this?.backgroundColor.orEmpty(),
        strokeColor = this?.strokeColor.orEmpty(),
    )
}
