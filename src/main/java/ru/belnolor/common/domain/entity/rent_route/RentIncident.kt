package ru.belnolor.common.domain.entity.rent_route

/** An incident of a ride shown as a label: its text and background style. */
data class RentIncident(
    val title: String,
    val style: RentIncidentStyleBackground,
)
