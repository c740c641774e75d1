package ru.belnolor.constructor.data

import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.constructor.data.dto.ConstructorOptionGroupItemDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

/**
 * The shared typed modules plus the constructor's options group ("optionGroup"), registered once
 * on the shared factory (as ConfirmationPaymentAdapterProvider does), so that the options group
 * other screens carry (the booking confirmation's extras) is read and written everywhere.
 */
object ConstructorItemsAdapterProvider {
    private val adapter by lazy {
        CommonTypedItemsAdapterProvider.adapter.registerSubtype(ConstructorOptionGroupItemDto::class.java, "optionGroup")
    }

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<*> = adapter
}
