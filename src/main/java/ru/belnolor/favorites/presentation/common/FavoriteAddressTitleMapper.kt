package ru.belnolor.favorites.presentation.common

import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.favorites.R
import ru.belnolor.util.domain.ResourceManager

/**
 * Title of the search screen opened for a favourite of the given kind.
 */
class FavoriteAddressTitleMapper(
    private val resourceManager: ResourceManager
) {

    fun map(type: FavoriteType): String = resourceManager.getString(
        when (type) {
            FavoriteType.HOME -> R.string.favorites_title_home
            FavoriteType.WORK -> R.string.favorites_title_work
            FavoriteType.OTHER -> R.string.favorites_title_other
        }
    )
}
