package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.presentation.data.MapIntent

/** The last map control the user touched. */
interface UserInteractionObserver {
    val last: MapIntent.View?
}
