package ru.belnolor.rating.data.dto

/** Body of GET /api/v1/profile/rating/changes; null changes means nothing new to show. */
data class RatingChangeResponseDto(val changes: RatingChangesDto?)
