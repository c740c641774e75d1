package ru.belnolor.rent.domain.entity.inner

import ru.belnolor.common.domain.entity.header.HeaderAdditionalData

/** The rent card's header; [Timer.duration] is the seconds left. */
data class RentHeader(
    val title: String,
    val description: String,
    val timer: Timer?,
    val additionalInfo: HeaderAdditionalData?,
) {
    data class Timer(
        val duration: Long,
        val description: String,
    )
}
