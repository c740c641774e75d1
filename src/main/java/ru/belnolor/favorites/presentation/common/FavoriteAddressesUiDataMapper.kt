package ru.belnolor.favorites.presentation.common

import ru.belnolor.address.domain.entity.FavoriteAddress
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.presentation.common.data.SpecialFavoriteItemUiData
import ru.belnolor.address.presentation.common.mapper.FavoriteSpecialAddressUiDataMapper
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * One row of cards: home and work (filled, or an empty slot to add them), then the other
 * addresses in their order. No addresses at all give no row, so the screen shows its empty state.
 */
internal class FavoriteAddressesUiDataMapper(
    private val specialMapper: FavoriteSpecialAddressUiDataMapper,
) {

    fun map(addresses: List<FavoriteAddress>, isEditing: Boolean): List<UiData> {
        if (addresses.isEmpty()) return emptyList()
        val specials = listOf(FavoriteType.HOME, FavoriteType.WORK).mapNotNull { type ->
            addresses.firstOrNull { it.type == type }
                ?.let { specialMapper.toFilledUiData(type, it, isEditing) }
                ?: specialMapper.toEmptyUiData(type)
        } + addresses.filter { it.type == FavoriteType.OTHER }
            .map { specialMapper.toFilledUiData(FavoriteType.OTHER, it, isEditing) }
        return listOf(SpecialFavoriteItemUiData(specials))
    }
}
