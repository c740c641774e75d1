package ru.belnolor.review.domain.exception

import ru.belnolor.rent.domain.entity.Rent

/** The review form could not be loaded for [rent]. */
class ReviewLoadProblemsException(
    override val message: String,
    val rent: Rent?
) : Exception(message)
