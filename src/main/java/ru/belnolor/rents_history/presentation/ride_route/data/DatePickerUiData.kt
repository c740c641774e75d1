package ru.belnolor.rents_history.presentation.ride_route.data

/** The day picker's selected date (month zero-based) and its bounds in epoch milliseconds. */
data class DatePickerUiData(
    val day: Int,
    val month: Int,
    val year: Int,
    val minDate: Long,
    val maxDate: Long,
)
