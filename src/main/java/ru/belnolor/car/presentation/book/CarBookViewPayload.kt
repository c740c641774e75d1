package ru.belnolor.car.presentation.book

/**
 * The id may be null, so readers must handle its absence.
 */
data class CarBookViewPayload(
  val lastRestrictedActionId: String?,
)
