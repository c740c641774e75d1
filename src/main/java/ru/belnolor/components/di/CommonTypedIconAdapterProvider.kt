/*
 * Builds a Gson runtime type factory for TypedIconDto, where the labels "icon" and "image" both
 * decode to Image and "animation" decodes to Animation.
 */
package ru.belnolor.components.di

import ru.belnolor.common.data.dto.TypedIconDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object CommonTypedIconAdapterProvider {

    /**
     * Each call runs the builder anew, and nothing is cached.
     */
    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedIconDto> {
        return RuntimeTypeAdapterFactory.InstanceBuilder.of(TypedIconDto::class.java)
            .registerSubtype(TypedIconDto.Image::class.java, "icon")
            .registerSubtype(TypedIconDto.Image::class.java, "image")
            .registerSubtype(TypedIconDto.Animation::class.java, "animation")
    }
}
