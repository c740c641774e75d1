/*
 * Lazily builds one shared Gson runtime type factory that decodes typed error JSON into
 * TypedErrorDto implementations by the label "modularError", "restrictions" or "ratingGoal".
 */
package ru.belnolor.components.di

import ru.belnolor.common.data.dto.TypedErrorDto
import ru.belnolor.common.data.dto.error.ModularErrorDto
import ru.belnolor.common.data.dto.error.RatingGoalErrorDto
import ru.belnolor.common.data.dto.error.RestrictionsErrorDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object CommonTypedErrorsAdapterProvider {
    private val lazyAdapter = lazy { createAdapterFactory() }

    private fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedErrorDto> {
        // The subtypes are separate classes, not nested in TypedErrorDto, and the "ratingGoal"
        // label here is scoped to this factory, apart from the same label in the action factory.
        return RuntimeTypeAdapterFactory.InstanceBuilder.of(TypedErrorDto::class.java)
            .registerSubtype(ModularErrorDto::class.java, "modularError")
            .registerSubtype(RestrictionsErrorDto::class.java, "restrictions")
            .registerSubtype(RatingGoalErrorDto::class.java, "ratingGoal")
    }

    val adapter: RuntimeTypeAdapterFactory<TypedErrorDto> by lazyAdapter
}
