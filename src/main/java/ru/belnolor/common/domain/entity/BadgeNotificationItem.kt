/*
 * Pairs an integer value with its BadgeNotificationType.
 */
package ru.belnolor.common.domain.entity

data class BadgeNotificationItem(
    val value: Int,
    val type: BadgeNotificationType,
)
