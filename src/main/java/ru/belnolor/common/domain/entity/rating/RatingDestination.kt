package ru.belnolor.common.domain.entity.rating

/**
 * The screen a rating change leads to.
 */
enum class RatingDestination { PAYMENTS, RATING, UNKNOWN }
