/*
 * Builds one shared Gson runtime type adapter factory that maps action label strings, such as
 * "deepLink" or "copy", to their ActionDto subclasses, so polymorphic action JSON decodes into the
 * matching subclass. The factory is created once, on the first read of adapter.
 */
package ru.belnolor.components.di

import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object CommonActionsAdapterProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * factory.
     */
    private val lazyAdapter = lazy { createAdapterFactory() }

    private fun createAdapterFactory(): RuntimeTypeAdapterFactory<ActionDto> {
        return RuntimeTypeAdapterFactory.InstanceBuilder.of(ActionDto::class.java)
            .registerSubtype(ActionDto.Deeplink::class.java, "deepLink")
            .registerSubtype(ActionDto.UrlApp::class.java, "urlApp")
            .registerSubtype(ActionDto.UrlBrowser::class.java, "urlBrowser")
            .registerSubtype(ActionDto.Details::class.java, "details")
            .registerSubtype(ActionDto.Hint::class.java, "hint")
            .registerSubtype(ActionDto.Ok::class.java, "ok")
            .registerSubtype(ActionDto.RatingGoal::class.java, "ratingGoal")
            .registerSubtype(ActionDto.SystemShare::class.java, "systemShare")
            .registerSubtype(ActionDto.Story::class.java, "story")
            .registerSubtype(ActionDto.Copy::class.java, "copy")
    }

    val adapter: RuntimeTypeAdapterFactory<ActionDto> by lazyAdapter
}
