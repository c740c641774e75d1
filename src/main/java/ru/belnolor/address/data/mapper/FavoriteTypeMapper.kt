/*
 * Maps a type string to FavoriteType case-insensitively, so "home" gives HOME, and anything
 * unrecognised, including "", gives OTHER.
 */
package ru.belnolor.address.data.mapper

import ru.belnolor.address.domain.entity.FavoriteType

class FavoriteTypeMapper {
    fun toFavoriteType(dtoType: String): FavoriteType {
        return when (dtoType.uppercase()) {
            "HOME" -> FavoriteType.HOME
            "WORK" -> FavoriteType.WORK
            else -> FavoriteType.OTHER
        }
    }
}
