package ru.belnolor.rents_long.presentation.main

import ru.belnolor.rents_long.domain.interactor.entity.CarFilter

/**
 * What the main screen asks its host (the navigation handler) to do.
 */
internal sealed interface RentsLongMainScreenAction {

    data object Close : RentsLongMainScreenAction

    data object OpenChat : RentsLongMainScreenAction

    data class OpenCar(val id: Int) : RentsLongMainScreenAction

    data class OpenSearch(
        val carFilter: CarFilter,
        val defaultRegionCode: String,
    ) : RentsLongMainScreenAction

    /** Picks the period first, then opens the search described by [openSearch]. */
    data class OpenCalendar(val openSearch: OpenSearch) : RentsLongMainScreenAction
}
