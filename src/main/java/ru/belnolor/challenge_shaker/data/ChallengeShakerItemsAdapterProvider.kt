/*
 * Builds the Gson runtime type adapter factory for module DTOs. It starts from the shared module
 * factory and adds the two shaker-specific module kinds under their JSON type labels.
 */
package ru.belnolor.challenge_shaker.data

import ru.belnolor.challenge_shaker.data.dto.modules.PromoModuleDto
import ru.belnolor.challenge_shaker.data.dto.modules.TimerModuleDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object ChallengeShakerItemsAdapterProvider {
    /**
     * A module whose type label is "promo" or "timer" decodes to the matching shaker DTO, on top
     * of whatever subtypes the common factory already registers.
     */
    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedModuleDto> =
        CommonTypedItemsAdapterProvider.createAdapterFactory()
            .registerSubtype(PromoModuleDto::class.java, "promo")
            .registerSubtype(TimerModuleDto::class.java, "timer")
}
