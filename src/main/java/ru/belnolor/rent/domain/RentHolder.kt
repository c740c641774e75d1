package ru.belnolor.rent.domain

import ru.belnolor.rent.domain.entity.Rent

/** The last loaded rent and when it was loaded, in milliseconds. */
data class RentHolder(
    val rent: Rent?,
    val timestamp: Long,
)
