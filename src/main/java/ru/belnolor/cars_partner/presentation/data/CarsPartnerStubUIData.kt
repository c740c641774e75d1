/*
 * Gives the stub list item a constant itemId, so every instance counts as the same item.
 */
package ru.belnolor.cars_partner.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

class CarsPartnerStubUIData: UiData{
    override val itemId: Any? get() =
        ITEM_KEY

    private companion object{
        const val ITEM_KEY = "id_cars_partner_stub"
    }
}
