package ru.belnolor.rents_history.presentation.ride_route

import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.rents_history.presentation.ride_route.data.DateSwitcherUiData

/** What the route screen shows: its header, the day switcher (period routes only), map and loader. */
data class RideRouteViewState(
    val pageHeader: PageHeaderData,
    val dateSwitcher: DateSwitcherUiData?,
    val isMapVisible: Boolean,
    val isLoading: Boolean,
)
