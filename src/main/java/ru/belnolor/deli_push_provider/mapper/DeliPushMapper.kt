/*
 * Builds a DeliPush from raw message data plus the optional notification title and body; a null
 * title or body stays null.
 */
package ru.belnolor.deli_push_provider.mapper

import ru.belnolor.deli_push_provider.data.DeliPush

object DeliPushMapper {
    fun toPush(
        data: Map<String, String>,
        title: String?,
        body: String?
    ) = DeliPush(
        data = data,
        notification = DeliPush.Notification(
            title = title,
            body = body
        )
    )
}
