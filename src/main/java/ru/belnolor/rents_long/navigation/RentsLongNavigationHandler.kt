/*
 * Turns actions from the main, search, my-bookings and date-time picker screens into calls on a
 * NavHostController, or into the injected close callback when the whole flow must end. Calendar,
 * car, chat and search routes are pushed, while back and close actions pop one entry or leave the
 * flow. When the main screen opens the calendar, it stores that screen's search request, and a
 * later period selection combines it with the chosen dates to open search.
 */
package ru.belnolor.rents_long.navigation

import androidx.navigation.NavHostController
import java.time.LocalDateTime
import java.time.LocalTime
import ru.belnolor.design_system.compose.calendar.DateTimePickerAction
import ru.belnolor.rents_long.domain.interactor.entity.CalendarScreenData
import ru.belnolor.rents_long.domain.interactor.entity.SearchScreenData
import ru.belnolor.rents_long.presentation.main.RentsLongMainScreenAction
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsScreenAction
import ru.belnolor.rents_long.presentation.search.SearchScreenAction

internal class RentsLongNavigationHandler(
    val navController: NavHostController,
    private val onCloseFlow: () -> Unit,
) {

    /**
     * The search request captured when the main screen asks for the calendar. It supplies the car
     * filter and region once the user picks a period.
     */
    private var pendingOpenSearch: RentsLongMainScreenAction.OpenSearch? = null

    private fun navigateBack() {
        navController.navigateUp()
    }

    private fun closeFlow() {
        onCloseFlow()
    }

    private fun openCalendar() {
        // The selectable window runs from the current moment to three months later at the same
        // time of day. plusMonths clamps the day to the month's end when that day does not exist.
        val departureDateTime = LocalDateTime.now()
        val returnDateTime = departureDateTime.plusMonths(3)
        // The picker's default time slot is noon.
        val length = LocalTime.of(12, 0)
        val calendarScreenData = CalendarScreenData(
            firstAvailableTimeSlot = departureDateTime,
            lastAvailableTimeSlot = returnDateTime,
            defaultTimeSlot = length,
        )
        navController.navigate(
            route = RentsLongPath.Calendar(
                calendarScreenData = calendarScreenData,
            ),
        )
    }

    private fun openCar(id: Int) {
        navController.navigate(
            route = RentsLongPath.Car(
                id = id,
            ),
        )
    }

    private fun openChat() {
        navController.navigate(
            route = RentsLongPath.Chat,
        )
    }

    private fun openSearch(searchScreenData: SearchScreenData) {
        navController.navigate(
            route = RentsLongPath.Search(
                searchScreenData = searchScreenData,
            ),
        )
    }

    fun onDateTimePickerAction(action: DateTimePickerAction) {
        when (action) {
            is DateTimePickerAction.Closed -> {
                navigateBack()
            }

            is DateTimePickerAction.Selected.Single -> {
                // Only period selections are handled here; a single-date result throws
                // IllegalStateException.
                error("Unexpected state.")
            }

            is DateTimePickerAction.Selected.Period -> {
                // The calendar is popped first, so search is pushed onto the screen beneath it and
                // going back from search skips the calendar.
                navigateBack()
                // When no request is pending, choosing a period only closes the picker. Otherwise
                // search opens in date mode with the picked start and end.
                pendingOpenSearch
                    ?.let { openSearch ->
                        val searchScreenData = SearchScreenData.Date(
                            carFilter = openSearch.carFilter,
                            defaultRegionId = openSearch.defaultRegionCode,
                            endDateTime = action.end,
                            startDateTime = action.start,
                        )
                        openSearch(searchScreenData = searchScreenData)
                    }
            }
        }
    }

    fun onMainAction(action: RentsLongMainScreenAction) {
        when (action) {
            is RentsLongMainScreenAction.Close -> {
                closeFlow()
            }

            is RentsLongMainScreenAction.OpenCalendar -> {
                // This must be stored before navigating so that the picker's Period result can
                // find it.
                pendingOpenSearch = action.openSearch
                openCalendar()
            }

            is RentsLongMainScreenAction.OpenCar -> {
                openCar(id = action.id)
            }

            is RentsLongMainScreenAction.OpenChat -> {
                openChat()
            }

            is RentsLongMainScreenAction.OpenSearch -> {
                // Without dates, search opens in its simple mode with only the filter and the
                // region code.
                val searchScreenData = SearchScreenData.Simple(
                    carFilter = action.carFilter,
                    defaultRegionId = action.defaultRegionCode,
                )
                openSearch(searchScreenData = searchScreenData)
            }
        }
    }

    fun onMyBookingsAction(action: MyBookingsScreenAction) {
        when (action) {
            MyBookingsScreenAction.Close -> {
                navigateBack()
            }
        }
    }

    fun onSearchAction(action: SearchScreenAction) {
        when (action) {
            is SearchScreenAction.Back -> {
                navigateBack()
            }

            is SearchScreenAction.Close -> {
                closeFlow()
            }

            // Unlike the main screen's path, this leaves pendingOpenSearch as it was.
            SearchScreenAction.OpenCalendar -> {
                openCalendar()
            }

            is SearchScreenAction.OpenCar -> {
                openCar(id = action.id)
            }
        }
    }
}
