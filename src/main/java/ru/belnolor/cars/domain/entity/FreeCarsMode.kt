package ru.belnolor.cars.domain.entity

/** Whether the map shows only the cars free right now, and whether the user may switch it on. */
sealed class FreeCarsMode {
    data object NotAllowed : FreeCarsMode()
    data object Off : FreeCarsMode()
    data object AwaitingOn : FreeCarsMode()
    data object On : FreeCarsMode()
}
