package ru.belnolor.challenge_shaker.domain.entity

/**
 * A prize given to the user: its kind and its raw value (a code, an amount or minutes).
 */
data class ShakerPrize(
    val type: ShakerPrizeType,
    val value: String,
)
