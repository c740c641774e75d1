/*
 * Lists the one-shot navigation commands that RentsLongMainUiHandler sends through its events
 * flow; OpenSearch and OpenCalendar carry the current car filter and the default region code.
 */
package ru.belnolor.rents_long.presentation.main

import ru.belnolor.rents_long.domain.interactor.entity.CarFilter

internal sealed interface RentsLongMainCommands {
    data object Close : RentsLongMainCommands

    data object OpenChat : RentsLongMainCommands

    data class OpenCar(val id: Int) : RentsLongMainCommands

    data class OpenSearch(
        val carFilter: CarFilter,
        val defaultRegionCode: String,
    ) : RentsLongMainCommands

    data class OpenCalendar(
        val carFilter: CarFilter,
        val defaultRegionCode: String,
    ) : RentsLongMainCommands
}
