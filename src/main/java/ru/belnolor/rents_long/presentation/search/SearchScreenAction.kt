package ru.belnolor.rents_long.presentation.search

/**
 * What the search screen asks its host (the navigation handler) to do.
 */
internal sealed interface SearchScreenAction {
    data object Back : SearchScreenAction

    data object Close : SearchScreenAction

    data object OpenCalendar : SearchScreenAction

    data class OpenCar(val id: Int) : SearchScreenAction
}
