package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Бэйдж
 */
data class ExtrasBadgeDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("notification")
    val notification: BadgeNotificationItemDto?,
    @SerializedName("action")
    val action: ActionDto?,
)

/**
 * @param title - Текст бэйджа
 * @param notification - Уведомление бэйджа
 * @param action - Действие бэйджа
 */
