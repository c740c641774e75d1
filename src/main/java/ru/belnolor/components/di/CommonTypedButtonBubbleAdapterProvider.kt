/*
 * Builds a Gson runtime type factory mapping the bubble labels "icon" and "text" to the matching
 * TypedBubbleDto subclasses.
 */
package ru.belnolor.components.di

import ru.belnolor.common.data.dto.TypedBubbleDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object CommonTypedButtonBubbleAdapterProvider {

    /**
     * Not cached: each call runs the builder again.
     */
    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedBubbleDto> {
        return RuntimeTypeAdapterFactory.InstanceBuilder.of(TypedBubbleDto::class.java)
            .registerSubtype(TypedBubbleDto.Icon::class.java, "icon")
            .registerSubtype(TypedBubbleDto.Text::class.java, "text")
    }
}
