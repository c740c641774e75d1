package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * maxLength and maxPhotos stay null when their keys are absent.
 */
data class ForgottenItemDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("sent")
    val sent: Boolean?,
    @SerializedName("maxLength")
    val maxLength: Int?,
    @SerializedName("maxPhotos")
    val maxPhotos: Int?,
    @SerializedName("tabs")
    val tabs: List<Tab>?,
    @SerializedName("defaultTab")
    val defaultTab: String?
) : TypedModuleDto(), Serializable {
    /**
     * Tab must stay Serializable; otherwise serializing a ForgottenItemDto with tabs throws
     * NotSerializableException.
     */
    data class Tab(
        @SerializedName("type")
        val type: String?,
        @SerializedName("title")
        val title: String?
    ) : Serializable

    companion object
}

/**
 * @param [title] - заголовок
 * @param [tabs] - табы
 * @param [maxLength] - максимальная длина поля ввода
 * @param [sent] - признак успешной отправки
 * @param [defaultTab] - таб, который нужно выбрать по умолчанию
 */
