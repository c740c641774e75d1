package ru.belnolor.address.domain.entity

/**
 * Kind of a favourite address; anything that is neither home nor work is OTHER.
 */
enum class FavoriteType {
    HOME,
    WORK,
    OTHER,
}
