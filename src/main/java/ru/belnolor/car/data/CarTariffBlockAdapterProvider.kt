package ru.belnolor.car.data

import ru.belnolor.car.data.dto.info.CarTariffItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

/** The car's modules: the common ones plus the tariff block of the card's expanded tariffs. */
object CarTariffBlockAdapterProvider {

    fun provideAdapter(): RuntimeTypeAdapterFactory<TypedModuleDto> =
        CommonTypedItemsAdapterProvider.createAdapterFactory()
            .registerSubtype(CarTariffItemDto::class.java, "tariffs")
}
