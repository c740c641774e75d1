/*
 * Builds, on every call, a Gson runtime type factory for UiItemDto that is given the "type" field
 * name, mapping "amount", "text", "badge" and "space" to the AmountText, CenteredText, Badge and
 * Space subclasses.
 */
package ru.belnolor.components.di

import ru.belnolor.common.data.dto.UiItemDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object UiBlocksAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<UiItemDto> {
        return RuntimeTypeAdapterFactory.InstanceBuilder
            .of(UiItemDto::class.java, "type")
            .registerSubtype(UiItemDto.AmountText::class.java, "amount")
            .registerSubtype(UiItemDto.CenteredText::class.java, "text")
            .registerSubtype(UiItemDto.Badge::class.java, "badge")
            .registerSubtype(UiItemDto.Space::class.java, "space")
    }
}
