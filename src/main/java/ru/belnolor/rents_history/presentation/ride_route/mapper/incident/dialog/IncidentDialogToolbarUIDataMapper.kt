package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog

import java.util.Date

import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.componentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.rents_history.presentation.common.DateFormatter
import ru.belnolor.util.domain.ResourceManager

/**
 * Класс маппер, отвечающий за построение заголовка шторки.
 * @param dateFormatter - клас хранящий в себе методы по форматированию даты
 * @param resourceManager - класс, с помощью которого можно получить значения по id ресурса
 */
class IncidentDialogToolbarUIDataMapper(
    private val resourceManager: ResourceManager,
    private val dateFormatter: DateFormatter
) {

    /**
     * Создаёт и возвращает дефолтный Title для bottomSheet-а с инцидентами
     *
     * @return строка дефолтного Title из ресурсов
     */
    private fun getDefaultTitle() = resourceManager.getString(R.string.incidents_dialog_title)

    /**
     * Определяет значение высоты отступа сверху основного окна шторки с инцидентами.
     * Если групп инцидентов две и больше - отображаются chip-ы и используется отдельный отступ.
     * Если нет - используется стандартный отступ
     */
    private fun resolveTopSpacing(incidents: IncidentData): Int {
        // Two or more groups means chips are shown (see createChips), and the chips need their own
        // top spacing.
        return if (incidents.groups.size >= 2) {
            Dimens.paddingSmall
        } else {
            Dimens.defaultSize
        }
    }

    /**
     * Формирует Title с выбранной датой
     *
     * @param selectedDate - дата на день, в рамках которого будет отображаться маршрут
     *
     * @return sting-представление с датой
     */
    private fun formatDateTitle(selectedDate: Date): String {
        // The date is formatted with formatDayMonth and inserted into the dated title resource.
        return resourceManager.getFormattedString(
            R.string.incidents_dialog_title_with_date,
            dateFormatter.formatDayMonth(selectedDate)
        )
    }

    /**
     * Создаёт содержимое строки Title-а в зависимости от MapRouteType, что запущен(type)
     *
     * @param selectedDate - формирует Title основываясь на этой дате
     * @param type - значение MapRouteType, которое отвечает за вид маршрута
     *
     * @return [ComponentText]-строку, которая может в последующем отображаться в Title-е
     */
    private fun buildTitleText(type: MapRouteType?, selectedDate: Date): ComponentText {
        return componentText(
            text = when {
                // Period routes show the selected date in the title. Other types use the fixed
                // title and ignore selectedDate.
                MapRouteType.isPeriod(type) -> {
                    formatDateTitle(selectedDate)
                }
                else -> getDefaultTitle()
            }
        )
    }

    /**
     * Формирует и возвращает заголовок нижней шторки с инцидентами
     *
     * @param incidents - коллекция инцидентов, сгруппированная по группам
     * @param selectedDate - выбранная дата, относительно которой формируется Title
     * @param type - значение MapRouteType, которое отвечает за вид маршрута
     *
     * @return BottomSheetHeaderData для заголовка шторки
     */
    fun buildHeader(
        selectedDate: Date,
        type: MapRouteType?,
        incidents: IncidentData,
    ): BottomSheetHeaderData = BottomSheetHeaderData(
        title = BottomSheetHeaderText.Value(
            text = buildTitleText(type, selectedDate)
        ),
        minimalAdditionHeight = resolveTopSpacing(incidents)
    )
}
