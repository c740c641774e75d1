/*
 * Builds the Gson factory that turns each promo JSON object into a PromoItemDto or a
 * PromoCodeItemDto by its "type" value. For example, "promocode" yields PromoCodeItemDto with
 * promocode and button filled, and "default" yields the base class.
 */
package ru.belnolor.wallet.data

import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.wallet.data.dto.PromoCodeItemDto
import ru.belnolor.wallet.data.dto.PromoItemDto

object WalletItemsAdapterProvider {

    /**
     * Picks the promo item class from its "type" field.
     */
    fun createItemsAdapterFactory(): RuntimeTypeAdapterFactory<PromoItemDto> =
        RuntimeTypeAdapterFactory
            .of(PromoItemDto::class.java, "type")
            .registerSubtype(PromoItemDto::class.java, "default")
            .registerSubtype(PromoCodeItemDto::class.java, "promocode")
}
