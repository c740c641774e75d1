/*
 * Extends the shared typed-module adapter factory so that module objects labelled
 * "paymentMethodModule" deserialize to PaymentMethodsModuleDto, alongside whatever subtypes the
 * common provider registers.
 */
package ru.belnolor.bank_cards.di.payment_methods

import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentMethodsModuleDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object PaymentMethodsAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedModuleDto> {
        return CommonTypedItemsAdapterProvider
            .createAdapterFactory()
            .registerSubtype(PaymentMethodsModuleDto::class.java, "paymentMethodModule")
    }
}
