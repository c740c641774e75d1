/*
 * Builds, without caching, a Gson runtime type factory that decodes toast JSON into Information,
 * ActionIcon or ActionButton by label.
 */
package ru.belnolor.components.di

import ru.belnolor.common.data.dto.toast.ToastNotificationDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object ToastNotificationAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<ToastNotificationDto> {
        // Unlike most factories here, this one passes the field name "type" explicitly to of().
        return RuntimeTypeAdapterFactory.InstanceBuilder
            .of(ToastNotificationDto::class.java, "type")
            .registerSubtype(ToastNotificationDto.Information::class.java, "information")
            .registerSubtype(ToastNotificationDto.ActionIcon::class.java, "actionIcon")
            .registerSubtype(ToastNotificationDto.ActionButton::class.java, "actionButton")
    }
}
