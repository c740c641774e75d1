/*
 * The kinds a ShakerPrize can have, with UNKNOWN as its own entry.
 */
package ru.belnolor.challenge_shaker.domain.entity

enum class ShakerPrizeType {
    PROMOCODE,
    BONUS,
    DISCOUNT,
    FREE_RESERVE_MINUTES,
    CAR_LOTTERY_CODE,
    UNKNOWN,
}
