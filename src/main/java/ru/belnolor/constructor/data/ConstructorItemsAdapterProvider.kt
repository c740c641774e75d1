package ru.belnolor.constructor.data

import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.constructor.data.dto.ConstructorOptionGroupItemDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

/** The shared typed modules plus the constructor's options group ("optionGroup"). */
object ConstructorItemsAdapterProvider {
    fun createAdapterFactory(): RuntimeTypeAdapterFactory<*> =
        CommonTypedItemsAdapterProvider.createAdapterFactory()
            .registerSubtype(ConstructorOptionGroupItemDto::class.java, "optionGroup")
}
