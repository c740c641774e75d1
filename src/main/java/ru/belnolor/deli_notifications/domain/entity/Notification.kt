package ru.belnolor.deli_notifications.domain.entity

/**
 * A received push as the app's features see it: its data map.
 */
data class Notification(val data: Map<String, String>)
