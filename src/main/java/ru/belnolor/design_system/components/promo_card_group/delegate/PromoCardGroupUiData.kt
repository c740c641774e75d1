/*
 * Wraps one PromoCardGroupData as a list item; its itemId is the id string it was given.
 */
package ru.belnolor.design_system.components.promo_card_group.delegate

import ru.belnolor.design_system.components.promo_card_group.PromoCardGroupData
import ru.belnolor.util.android.utils.recycler.UiData

data class PromoCardGroupUiData(
    val id: String,
    val data: PromoCardGroupData,
) : UiData {
    override val itemId: Any get() = id
}
