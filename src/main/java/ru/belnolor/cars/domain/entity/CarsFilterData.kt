package ru.belnolor.cars.domain.entity

/** Whether the map shows the filters hint. */
data class CarsFilterData(val showFilterText: Boolean)
