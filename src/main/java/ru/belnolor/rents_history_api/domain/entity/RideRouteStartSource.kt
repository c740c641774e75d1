package ru.belnolor.rents_history_api.domain.entity

/** Where the trip's route screen was opened from. */
enum class RideRouteStartSource {
    INVOICE,
    DETAILS
}
