package ru.belnolor.rent.domain.entity

import ru.belnolor.common.domain.entity.HeaderUiBlock

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class RentStopData(
    val header: HeaderUiBlock = HeaderUiBlock(""),
    val modules: List<*> = emptyList<Any>(),
    val buttons: List<*> = emptyList<Any>(),
)
