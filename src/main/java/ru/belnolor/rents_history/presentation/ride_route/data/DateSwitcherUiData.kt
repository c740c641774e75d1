package ru.belnolor.rents_history.presentation.ride_route.data

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.ClickData

/** The route's day switcher: the shown day and which of its arrows are enabled. */
data class DateSwitcherUiData(
    val state: DateSwitcherEnabledState,
    val title: ComponentText,
    val prevData: ClickData,
    val nextData: ClickData,
)
