package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog

import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.createList
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Assembles the full content list of the incident dialog around the items built by
 * itemUIDataMapper.
 */
class IncidentDialogUiDataMapper(
    private val itemUIDataMapper: IncidentDialogItemUIDataMapper
) {

    /**
     * Функция создания списка элементов диалога
     *
     * @param incidents контейнер содержит [IncidentData.Group] c общими данными для группы
     * инцидентов и [IncidentData.Item] c отдельными данными для одного инцидента
     * @param selectedIncidentId идентификатор выбранного инцидента на экране
     * @param selectedGroupId идентификатор выбранной группы на экране
     *
     * @return элементы для последующего использования их в адаптере
     */
    fun createItems(
        incidents: IncidentData,
        selectedIncidentId: String?,
        selectedGroupId: String?
    ): List<UiData> {
        // Layout is an 8 spacer, then the items (each followed by a 14 spacer), then a 20 spacer.
        // Two items give 6 entries; no items give just the two outer spacers.
        return createList<UiData> {

            addItem { SpaceUiData(Spaces.space8) }

            addItems {
                itemUIDataMapper.buildItems(incidents, selectedIncidentId, selectedGroupId)
            }
            addItem { SpaceUiData(Spaces.space20) }
        }
    }
}
