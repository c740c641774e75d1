package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog

import android.graphics.Color

import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.components.chip_40.Chip40Style
import ru.belnolor.design_system.components.chip_40.delegate.Chip40UiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.componentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.rents_history.presentation.ride_route.data.IncidentDialogItemData
import ru.belnolor.rents_history.presentation.ride_route.data.IncidentDialogItemUIData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.createList
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Маппер, отвечающий за мапинг [IncidentData] в [IncidentDialogItemUIData], которое в последствии
 * будет передано в адаптер.
 */
class IncidentDialogItemUIDataMapper(
    private val resourceManager: ResourceManager,
    private val incidentDialogCommonUIDataMapper: IncidentDialogCommonUIDataMapper
) {

    /**
     * Если selectedGroupId == null - значит не выбран ни один chip, поэтому создаются и
     * добавляются в список все Items, находящиеся в [IncidentData.items].
     * Если selectedGroupId != null - значит выбран один из chip-ов, а потому Items добавляются в
     * список через [addGroupItems].
     *
     * Принимает данные об инцидентах, идентификаторы выделенных инцидента и группы и на их основе
     * возвращает список готовых к показу [UiData].
     * @param incidents - контейнера с 0..n группами [IncidentData.Group] и c 0..n количеством
     * самих инцидентов [IncidentData.Item].
     * @param selectedIncidentId - идентификатор [IncidentData.Item.id] нажатого Item-а из списка
     * Items. Значение может быть *null*
     * @param selectedGroupId - идентификатор [IncidentData.Group.id] нажатого Chip-а из списка
     * chip-ов. Значение может быть *null*
     *
     * @return список с типом[UiData], содержащий Items и отступы после каждого из них
     */
    fun buildItems(
        incidents: IncidentData,
        selectedIncidentId: String?,
        selectedGroupId: String?
    ): List<UiData> {
        return createList<UiData> {
            // The output keeps the order of incidents.items. map is used only for its side
            // effects, and its result is discarded.
            incidents.items.map {
                // Without a group, only the selected incident is highlighted, or every item when
                // no incident is selected either.
                if (selectedGroupId == null) {
                    addSingleItem(this, it, selectedIncidentId)
                } else {
                    addGroupItems(this, selectedGroupId, it, selectedIncidentId)
                }
            }
        }
    }

    /** выполняется в том случае, если selectedGroupId != null */
    private fun addGroupItems(
        list: MutableList<UiData>,
        selectedGroupId: String?,
        item: IncidentData.Item,
        selectedIncidentId: String?
    ) {
        // Items of other groups are skipped entirely, so a selected group with no items yields an
        // empty list.
        if (selectedGroupId == item.groupId) {
            list.apply {
                addItem {
                    createItemData(
                        item = item,
                        listItem = item.badge.list,
                        isSelected = incidentDialogCommonUIDataMapper.isItemSelected(
                            item,
                            selectedIncidentId,
                            selectedGroupId
                        )
                    )
                }
                // Every added item is followed by a 14 spacer, so n matching items give 2n
                // entries.
                addItem { SpaceUiData(Spaces.space14) }
            }
        }
    }

    /** выполняется в том случае, если selectedGroupId == null */
    private fun addSingleItem(
        list: MutableList<UiData>,
        item: IncidentData.Item,
        selectedIncidentId: String?
    ) {
        list.apply {
            addItem {
                createItemData(
                    item = item,
                    listItem = item.badge.list,
                    isSelected = incidentDialogCommonUIDataMapper.isItemSelected(item, selectedIncidentId, null)
                )
            }
            // The spacer is added directly after its item, keeping each item and its gap adjacent.
            addItem { SpaceUiData(Spaces.space14) }
        }
    }

    private fun createItemData(
        item: IncidentData.Item,
        listItem: IncidentData.Item.Badge.BadgeList,
        isSelected: Boolean
    ): IncidentDialogItemUIData {
        // All items share one id. The clicked item itself is carried in clickData.item.
        return IncidentDialogItemUIData(
            id = INCIDENT_DIALOG_ITEM_ID,
            IncidentDialogItemData(
                title = componentText(text = item.title),
                description = componentText(text = item.description),
                footer = componentText(text = item.createdAt),
                incidentCounter = IncidentDialogItemData.Counter(
                    count = componentText(listItem.value),
                    background = DrawableParams(
                        defaultColor = R.color.incident_item_stroke,
                        corners = DrawableCorners(Corner.full())
                    )
                ),
                isSelected = isSelected,
                style = IncidentDialogItemData.IncidentDialogItemStyleData(
                    colorStroke = R.color.incident_item_stroke,
                    colorSelection = R.color.incident_item_selection
                )
            ),
            padding = ComponentPadding.zero,
            clickData = ClickData(
                id = INCIDENT_DIALOG_ITEM_CLICK_ID,
                payload = item
            )
        )
    }

    /**
     * Ищет и возвращает индекс выбранного chip-а в списке, либо null, если такого нет
     */
    fun indexOfSelectedChip(headerContentData: List<Any>): Int? {
        // The index is taken in the full list, counting every entry, not only among chips. It is
        // null when no chip carries the selected style.
        return headerContentData.filterIsInstance<Chip40UiData>()
            .firstOrNull { it.isSelected }
            ?.let { headerContentData.indexOf(it) }
    }

    /**
     * Ищет и возвращает индекс выбранного item-а с инцидентом в списке, либо null, если такого нет
     */
    fun indexOfSelectedItem(contentData: List<Any>): Int? {
        // The index is taken in the full contentData, spacers included. When nothing is selected
        // every item is marked, so the first item's index is returned.
        return contentData.filterIsInstance<IncidentDialogItemUIData>()
            .firstOrNull { it.incidentDialogItemData.isSelected }
            ?.let { contentData.indexOf(it) }
    }

    companion object {
        /**
         * The click id below has the same value as this item id.
         */
        private const val INCIDENT_DIALOG_ITEM_ID = "incident_dialog_item_id"
        private const val INCIDENT_DIALOG_ITEM_CLICK_ID = "incident_dialog_item_id"
    }
}
