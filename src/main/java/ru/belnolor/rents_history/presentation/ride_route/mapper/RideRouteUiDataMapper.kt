/*
 * Turns route parameters and a selected day into view data for the ride route screen: a page
 * header, an empty-route toast, a day switcher, a date picker and an ISO date string. The builders
 * do not depend on each other. The class holds no state beyond the two injected helpers and the
 * two fixed click ids. Period routes get a date-range header and a switcher, while other route
 * types get a plain header and no switcher.
 */
package ru.belnolor.rents_history.presentation.ride_route.mapper

import java.util.Calendar
import java.util.Date

import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.common.domain.entity.rent_route.RouteParamsDate
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.componentText
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.presentation.common.DateFormatter
import ru.belnolor.rents_history.presentation.ride_route.data.DatePickerUiData
import ru.belnolor.rents_history.presentation.ride_route.data.DateSwitcherEnabledState
import ru.belnolor.rents_history.presentation.ride_route.data.DateSwitcherUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

class RideRouteUiDataMapper(
    private val resourceManager: ResourceManager,
    private val dateFormatter: DateFormatter
) {

    /**
     * Public ids that buildDateSwitcher places into prevData and nextData, so the id of a switcher
     * click can be compared against these values.
     */
    val prevDateId: String = "id_prev_date"
    val nextDateId: String = "id_next_date"

    fun buildPageHeader(routeParamsDate: RouteParamsDate?): PageHeaderData {
        val routeType = routeParamsDate?.mapRouteType
        // A null routeParamsDate or a null route type falls through to the plain header, the same
        // as a non-period type.
        return if (routeParamsDate != null && routeType != null && MapRouteType.isPeriod(routeType)) {
            val startDate = dateFormatter.formatShortDayMonth(routeParamsDate.startDate)
            val endDate = dateFormatter.formatShortDayMonth(routeParamsDate.endDate)
            PageHeaderData(
                title = PageHeaderData.Title(ComponentText("$startDate — $endDate")),
                rightButton = PageHeaderData.RightButton(
                    icon = ComponentIcon.Image.Drawable(R.drawable.ic_header_action)
                ),
                leftButton = PageHeaderData.LeftButton(style = Chip32Style.createDefault())
            )
        } else {
            // The plain header has an empty title, a stroked left chip, a filled background, no
            // divider and no right button.
            val defaultText = ComponentText()
            PageHeaderData(
                title = PageHeaderData.Title(defaultText),
                leftButton = PageHeaderData.LeftButton(style = Chip32Style.createStroked()),
                background = PageHeaderData.Background(color = R.color.page_header_background),
                isDividerEnabled = false
            )
        }
    }

    fun buildEmptyRouteToast(): ToastNotificationUiData {
        return ToastNotificationUiData(
            id = "id_toast_empty_route",
            data = ToastNotificationData(
                title = componentText(
                    resourceManager.getString(R.string.empty_route_message)
                ),
                icon = ComponentIcon.Image.Drawable(R.drawable.ic_empty_route)
            )
        )
    }

    fun buildDateSwitcher(
        selectedDate: Date?,
        routeParamsDate: RouteParamsDate?
    ): DateSwitcherUiData? {
        // If either input is missing, the result is null and no switcher data is produced.
        if (routeParamsDate == null || selectedDate == null) return null
        // A non-period route type also yields null, so a switcher is built only for period routes.
        return if (MapRouteType.isPeriod(routeParamsDate.mapRouteType)) {
            val formatDate = dateFormatter.formatShortDayMonth(selectedDate.time)
            // Each Calendar uses the default time zone and locale. Only the day-of-year number is
            // kept, so the selected, start and end days are compared without their year.
            val currentDay = with(Calendar.getInstance()) {
                time = selectedDate
                get(Calendar.DAY_OF_YEAR)
            }
            val startDay = with(Calendar.getInstance()) {
                time = routeParamsDate.startDate
                get(Calendar.DAY_OF_YEAR)
            }
            val endDay = with(Calendar.getInstance()) {
                time = routeParamsDate.endDate
                get(Calendar.DAY_OF_YEAR)
            }

            // The order of the branches matters. The start day is checked before the end day, so
            // for a one-day period (start equals end) the result is NONE, not START. For example,
            // with start day 60 and end day 62, selecting 60 gives END, 62 gives START and 61
            // gives ALL.
            DateSwitcherUiData(
                state = when (currentDay) {
                    startDay -> if (startDay != endDay) DateSwitcherEnabledState.END else DateSwitcherEnabledState.NONE
                    endDay -> DateSwitcherEnabledState.START
                    else -> if (startDay != endDay) DateSwitcherEnabledState.ALL else DateSwitcherEnabledState.NONE
                },
                title = componentText(formatDate),
                prevData = ClickData(id = prevDateId),
                nextData = ClickData(id = nextDateId),
            )
        } else {
            null
        }
    }

    /**
     * Both arguments must be non-null. Calendar.MONTH is zero-based, so January gives 0. minDate
     * and maxDate are the epoch milliseconds of the period bounds.
     */
    fun buildDatePicker(selectedDate: Date, routeParamsDate: RouteParamsDate): DatePickerUiData {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = selectedDate
        return DatePickerUiData(
            day = currentCalendar.get(Calendar.DATE),
            month = currentCalendar.get(Calendar.MONTH),
            year = currentCalendar.get(Calendar.YEAR),
            minDate = routeParamsDate.startDate.time,
            maxDate = routeParamsDate.endDate.time
        )
    }

    /**
     * Delegates directly to the injected formatter's ISO formatting.
     */
    fun formatDate(date: Date): String {
        return dateFormatter.formatIsoDate(date)
    }
}
