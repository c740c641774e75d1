/*
 * One filter page holding a title, its model rows and the source car class.
 */
package ru.belnolor.search.presentation.filter.data

import ru.belnolor.cars.domain.entity.CarClass

data class FilterPageUiData(
    val title: String,
    val uiItems: List<FilterModelUiData>,
    val payload: CarClass
)
