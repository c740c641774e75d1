/*
 * Extends the shared typed-module adapter so that modules labelled "paymentMethods" deserialize to
 * PaymentMethodsDto, which the confirmation mapper handles apart from other modules.
 */
package ru.belnolor.confirmation.di

import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.confirmation.data.dto.PaymentMethodsDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object ConfirmationPaymentAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedModuleDto> {
        return CommonTypedItemsAdapterProvider.adapter
            .registerSubtype(PaymentMethodsDto::class.java, "paymentMethods")
    }
}
