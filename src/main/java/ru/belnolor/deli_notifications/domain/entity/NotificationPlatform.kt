package ru.belnolor.deli_notifications.domain.entity

/**
 * The push platform of the build, with the name the backend knows it by.
 */
enum class NotificationPlatform(val value: String) {
    Google("android"),
}
