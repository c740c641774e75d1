package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog

import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.rents_history.ui.ride_route.IncidentsDialogFragment

/**
 * Содержит в себе методы, необходимые несколько раз в нескольких мапперах для уменьшения
 * дублирования кода
 */
class IncidentDialogCommonUIDataMapper {

    /**
     * Period routes use the period span count; every other type uses the default one.
     */
    fun spanCountFor(mapRouteType: MapRouteType?): Int {
        return when {
            MapRouteType.isPeriod(mapRouteType) -> IncidentsDialogFragment.periodSpanCount()
            else -> IncidentsDialogFragment.defaultSpanCount()
        }
    }

    fun isItemSelected(
        item: IncidentData.Item,
        selectedIncidentId: String?,
        selectedGroupId: String?
    ): Boolean {
        return when {
            // With neither an incident nor a group selected, every item counts as selected.
            selectedGroupId == null && selectedIncidentId == null -> true
            item.id == selectedIncidentId -> true
            item.groupId == selectedGroupId -> true
            else -> false
        }
    }

    /**
     * Функция поиска идентификатора [IncidentData.Group.id] через [IncidentData.Item.id]
     *
     * @param incidents - контейнер содержит [IncidentData.Group] c общими данными для группы
     * инцидентов и [IncidentData.Item] c отдельными данными для одного инцидента
     * @param selectedIncidentId - идентификатор [IncidentData.Item.id] инцидента, по которому
     * выполняется поиск
     *
     * @return идентификатор группы инцидента, найденный через itemId. null, если itemId не существует
     */
    fun findGroupId(incidents: IncidentData, selectedIncidentId: String?): String? {
        // The non-local return exits on the first item whose id matches. Duplicate ids therefore
        // resolve to the first item's group.
        incidents.items.map { item ->
            if (item.id == selectedIncidentId) {
                return item.groupId
            }
        }
        return null
    }
}
