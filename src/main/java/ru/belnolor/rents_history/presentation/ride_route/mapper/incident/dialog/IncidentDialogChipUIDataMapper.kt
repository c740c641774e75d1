package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.chip_40.Chip40Data
import ru.belnolor.design_system.components.chip_40.Chip40Style
import ru.belnolor.design_system.components.chip_40.delegate.Chip40UiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.design_system.extensions.componentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Маппер, отвечающий за мапинг [IncidentData] в [Chip40UiData], которое в последствии будет
 * передано в адаптер.
 */
class IncidentDialogChipUIDataMapper(
    private val incidentDialogCommonUIDataMapper: IncidentDialogCommonUIDataMapper
) {

    /**
     * Создаёт список с [Chip40UiData].
     *
     * Если в [IncidentData] меньше двух групп инцидентов - возвращает пустой список.
     * Chip отмечен, если его группа совпадает с [selectedGroupId] или с группой инцидента
     * [selectedIncidentId]; стиль выбирается при помощи [chooseStyle].
     *
     * @param incidents содержит все возможные[IncidentData.Group] и инциденты в них в виде
     * [IncidentData.Item]
     * @param selectedIncidentId информация о том, была ли нажат item *с инцидентом* из списка в
     * самом диалоге. Значение может быть *null*
     * @param selectedGroupId информация о том, была ли нажат item *с chip* из списка в самом
     * диалоге. Значение может быть *null*
     */
    fun createChips(
        incidents: IncidentData,
        selectedIncidentId: String?,
        selectedGroupId: String?
    ): List<Chip40UiData> {
        // With fewer than two groups no chips are shown. resolveTopSpacing uses the same threshold
        // to choose the chips spacing.
        if (incidents.groups.size < 2) {
            return emptyList()
        }

        // A chip is also marked when the selected incident belongs to its group. If the two ids
        // point to different groups, both chips are marked.
        val selectedGroupIdFromItem = incidentDialogCommonUIDataMapper.findGroupId(incidents, selectedIncidentId)

        return incidents.groups.map { group ->
            buildChip(
                group = group,
                counterValue = countIncidents(incidents, group.id),
                isSelected = group.id == selectedGroupId || group.id == selectedGroupIdFromItem
            )
        }
    }

    /**
     * The counter text is the number of items in the group, so a group with no items shows "0".
     */
    private fun countIncidents(incidents: IncidentData, id: String): String {
        return incidents.items.count { it.groupId == id }.toString()
    }

    private fun buildDefaultStyle(): Chip40Style {
        return Chip40Style(
            background = DrawableParams(
                defaultColor = R.color.chip_background,
                disabledColor = R.color.chip_disabled,
                selectedColor = R.color.chip_background_selected,
                corners = DrawableCorners(Corner.full())
            ),
            title = ColorParams(
                defaultColor = R.color.chip_content,
                disabled = R.color.chip_disabled,
            ),
            icons = ColorParams(
                defaultColor = R.color.chip_content,
                disabled = R.color.chip_disabled,
            )
        )
    }

    /**
     * Selected chips must use Chip40Style.selected(). indexOfSelectedChip finds the selected chip
     * by comparing against that style.
     */
    private fun chooseStyle(isSelected: Boolean): Chip40Style {
        return if (isSelected) {
            buildDefaultStyle().let { it.copy(background = it.background.copy(defaultColor = it.background.selectedColor)) }
        } else {
            buildDefaultStyle()
        }
    }

    private fun buildChip(
        group: IncidentData.Group,
        counterValue: String,
        isSelected: Boolean
    ): Chip40UiData {
        // All chips share one id. The group id travels in clickData.item, and that is what tells
        // the clicks apart.
        return Chip40UiData(
            id = CHIP_INCIDENT_ID,
            data = Chip40Data(
                style = chooseStyle(isSelected),
                title = componentText(group.title),
                counter = Chip40Data.Counter(value = componentText(counterValue))
            ),
            padding = ComponentPadding(
                end = Dimens.itemSpacing
            ),
            widthMode = ComponentWidthMode.Wrap,
            clickData = ClickData(id = CHIP_INCIDENT_DIALOG_CLICK_ID, payload = group.id),
            isSelected = isSelected
        )
    }

    companion object {
        private const val CHIP_INCIDENT_ID = "incidentChipId"
        private const val CHIP_INCIDENT_DIALOG_CLICK_ID = "incident_dialog_chip_id"
    }
}
