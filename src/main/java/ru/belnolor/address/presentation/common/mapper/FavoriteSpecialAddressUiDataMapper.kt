/*
 * Builds UI items for HOME, WORK and OTHER favorites. An empty slot pairs an icon and label with a
 * shared "add" prompt. A filled item carries the favorite's address and a payload. Both methods
 * take the fixed HOME and WORK item ids from the companion and read strings through the resource
 * manager.
 */
package ru.belnolor.address.presentation.common.mapper

import ru.belnolor.address.R
import ru.belnolor.address.domain.entity.FavoriteAddress
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.presentation.common.data.SpecialAddressPayload
import ru.belnolor.address.presentation.common.data.SpecialAddressUiData
import ru.belnolor.util.domain.ResourceManager

class FavoriteSpecialAddressUiDataMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * Returns null for OTHER, so only HOME and WORK get an empty slot. The type's label fills the
     * address, and the common add prompt fills the placeholder.
     */
    fun toEmptyUiData(type: FavoriteType): SpecialAddressUiData.Empty? {
        val data = when (type) {
            FavoriteType.HOME -> Triple(
                R.drawable.ic_favorite_home,
                HOME_ID,
                resourceManager.getString(R.string.address_favorite_home)
            )
            FavoriteType.WORK -> Triple(
                R.drawable.ic_favorite_work,
                WORK_ID,
                resourceManager.getString(R.string.address_favorite_work)
            )
            FavoriteType.OTHER -> return null
        }
        val (iconId, id, address) = data
        val placeholder = resourceManager.getString(R.string.address_favorite_add)
        return SpecialAddressUiData.Empty(type, id, iconId, address, placeholder)
    }

    fun toFilledUiData(
        type: FavoriteType,
        favorite: FavoriteAddress,
        editable: Boolean
    ): SpecialAddressUiData.Filled {
        val (iconId, id) = when (type) {
            FavoriteType.HOME -> R.drawable.ic_favorite_home to HOME_ID
            FavoriteType.WORK -> R.drawable.ic_favorite_work to WORK_ID
            // OTHER has no icon (0) and uses the favorite's own id as the item id. Several OTHER
            // favorites thus keep distinct ids, while HOME and WORK always share fixed ones.
            FavoriteType.OTHER -> 0 to favorite.id
        }
        // The payload keeps the favorite's real id even when the item id is the fixed HOME or WORK
        // constant.
        val payload = SpecialAddressPayload(
            id = favorite.id,
            type = type,
            primary = favorite.address.primary,
            label = favorite.label,
            discount = favorite.discountAmount
        )
        return SpecialAddressUiData.Filled(
            type = type,
            id = id,
            iconId = iconId,
            title = favorite.address.primary,
            editable = editable,
            payload = payload
        )
    }

    private companion object {

        private const val HOME_ID = "home"
        private const val WORK_ID = "work"
    }
}
