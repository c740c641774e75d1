/*
 * Builds a Gson runtime type adapter factory that chooses the Default or Voucher promo item class
 * from each item's type label; DomainDependencies registers it next to the items factory.
 */
package ru.belnolor.rent.invoice.di

import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.rent.invoice.data.dto.RentInvoiceItemDto

object RentInvoicePromoItemItemsAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<RentInvoiceItemDto.Promo.Item> {
        return RuntimeTypeAdapterFactory.of(RentInvoiceItemDto.Promo.Item::class.java)
            .registerSubtype(RentInvoiceItemDto.Promo.Item.Default::class.java, "default")
            .registerSubtype(RentInvoiceItemDto.Promo.Item.Voucher::class.java, "voucher")
    }
}
