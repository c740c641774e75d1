/*
 * Builds the app's Gson instance. It starts from a fixed set of runtime type adapter factories
 * covering UI blocks, geo-zone geometry, toasts and common typed items, actions, control actions,
 * errors, icons and button bubbles, then adds any factories the caller passes in. The combined
 * list, the API URL and the null-serialization flag all go to GsonBuilder.create, which does the
 * building.
 */
package ru.belnolor.app.providers

import com.google.gson.Gson
import ru.belnolor.components.di.CommonActionsAdapterProvider
import ru.belnolor.components.di.CommonControlActionsAdapterProvider
import ru.belnolor.components.di.CommonTypedButtonBubbleAdapterProvider
import ru.belnolor.components.di.CommonTypedErrorsAdapterProvider
import ru.belnolor.components.di.CommonTypedIconAdapterProvider
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.components.di.ToastNotificationAdapterProvider
import ru.belnolor.components.di.UiBlocksAdapterProvider
import ru.belnolor.geo_zones.di.GeoZonesAdapterProvider
import ru.belnolor.network.ApiUrl
import ru.belnolor.network.gson.GsonBuilder
import ru.belnolor.network.gson.GsonProvider
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

internal class GsonProviderImpl(private val apiUrl: ApiUrl) : GsonProvider {

    override fun createGson(
        additionalFactories: List<RuntimeTypeAdapterFactory<*>>,
        isSerializeNullsEnabled: Boolean,
    ): Gson {
        // Caller factories are appended after the nine built-in ones, so the built-ins always come
        // first. An empty additionalFactories leaves exactly those nine.
        val factories = listOf(
            UiBlocksAdapterProvider.createAdapterFactory(),
            GeoZonesAdapterProvider.geoJsonGeometryAdapterFactory(),
            ToastNotificationAdapterProvider.createAdapterFactory(),
            CommonTypedItemsAdapterProvider.adapter,
            CommonActionsAdapterProvider.adapter,
            CommonControlActionsAdapterProvider.adapter,
            CommonTypedErrorsAdapterProvider.adapter,
            CommonTypedIconAdapterProvider.createAdapterFactory(),
            CommonTypedButtonBubbleAdapterProvider.createAdapterFactory(),
        ) + additionalFactories
        return GsonBuilder.create(factories, apiUrl, isSerializeNullsEnabled)
    }
}
