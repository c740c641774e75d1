package ru.belnolor.deli_push_provider.data

/**
 * A push as the push service delivered it: its data map and the optional notification part.
 */
data class DeliPush(
    val data: Map<String, String>,
    val notification: Notification?,
) {
    data class Notification(val title: String?, val body: String?)
}
