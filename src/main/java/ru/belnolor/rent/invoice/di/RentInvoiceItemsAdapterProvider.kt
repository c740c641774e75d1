/*
 * Extends the common typed-module Gson adapter factory with rent invoice subtypes, so JSON items
 * are deserialized into invoice, promo or rate DTOs by their type label.
 */
package ru.belnolor.rent.invoice.di

import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.feedback_rate.data.dto.RateItemDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.rent.invoice.data.dto.RentInvoiceItemDto

object RentInvoiceItemsAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedModuleDto> {
        // The common subtypes stay registered, and the three below are added to the same factory
        // instance.
        return CommonTypedItemsAdapterProvider.createAdapterFactory()
            .registerSubtype(RentInvoiceItemDto.Invoice::class.java, "invoice")
            .registerSubtype(RentInvoiceItemDto.Promo::class.java, "promo")
            .registerSubtype(RateItemDto::class.java, "rate")
    }
}
