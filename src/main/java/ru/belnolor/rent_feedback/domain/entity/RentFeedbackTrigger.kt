package ru.belnolor.rent_feedback.domain.entity

/** Asks the map to show the cancel-reason dialog for this rent. */
data class RentFeedbackTrigger(val rentId: String)
