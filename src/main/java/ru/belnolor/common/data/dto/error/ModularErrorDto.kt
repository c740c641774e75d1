/*
 * Gson-mapped typed error with header, typed modules, buttons and toast notification;
 * RestrictionsErrorDto nests lists of these.
 */
package ru.belnolor.common.data.dto.error

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.HeaderDto
import ru.belnolor.common.data.dto.TypedErrorDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.toast.ToastNotificationDto

/**
 * Only notification has a Kotlin default, so Kotlin callers may omit it when constructing.
 */
data class ModularErrorDto(
    @SerializedName("header") val header: HeaderDto?,
    @SerializedName("modules") val modules: List<TypedModuleDto>?,
    @SerializedName("buttons") val buttons: List<ButtonItemDto>?,
    @SerializedName("notification") val notification: ToastNotificationDto? = null,
) : TypedErrorDto()
