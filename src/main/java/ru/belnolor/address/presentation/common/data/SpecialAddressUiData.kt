/*
 * Card states for a special address, each with a favorite type, an id and a drawable icon; Empty
 * shows a label and an action hint, while Filled shows a title, an editable flag and the full
 * payload.
 */
package ru.belnolor.address.presentation.common.data

import androidx.annotation.DrawableRes
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.util.android.utils.recycler.UiData

sealed class SpecialAddressUiData(
    open val type: FavoriteType,
    open val id: String,
    @DrawableRes open val iconId: Int,
) : UiData {
    /*
        * пустое состояние карточки особого адреса
        * у которой отсутствуют данные
        * и должна отображаться подсказка к действию
        * */
    data class Empty(
        override val type: FavoriteType,
        override val id: String,
        @DrawableRes override val iconId: Int,
        val addressLabel: String,
        val hint: String
    ) : SpecialAddressUiData(type, id, iconId)

    /**
     * Filled keeps the full payload so the card's address data travels with it.
     */
    data class Filled(
        override val type: FavoriteType,
        override val id: String,
        @DrawableRes override val iconId: Int,
        val title: String,
        val editable: Boolean,
        val payload: SpecialAddressPayload
    ) : SpecialAddressUiData(type, id, iconId)

    /**
     * Identity comes from id alone, so a card keeps the same itemId when it switches between Empty
     * and Filled.
     */
    override val itemId: Any
        get() = id
}
