/*
 * Turns an incoming RemoteMessage into NotificationData, or null when it carries nothing to show.
 * A notification payload with a body takes priority. Otherwise the flat data map is read key by
 * key, and its "buttons" entry is parsed from JSON into actions.
 */
package ru.belnolor.deli_notifications.data.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.belnolor.deli_notifications.data.dto.PushActionDto
import ru.belnolor.deli_notifications.domain.entity.NotificationData
import ru.belnolor.deli_notifications.domain.entity.RemoteMessage

class NotificationMapper(private val gson: Gson) {

	/**
	 * A notification payload without a body falls through to the data map. Example: no
	 * notification and data {title=Hi, message=m} gives title "Hi", message "m", imageUrl "" and
	 * no actions.
	 */
	fun toNotificationData(remoteMessage: RemoteMessage): NotificationData? {
		val notification = remoteMessage.notification
		val title = notification?.title
		val body = notification?.body
		val dataMapFromPush = remoteMessage.data
		if (notification != null && body != null) {
			return NotificationData(
				title = title ?: "",
				message = body,
				bundle = remoteMessage.toBundle(),
			)
		}
		if (dataMapFromPush.isNotEmpty()) {
			val id = dataMapFromPush["uniqueKey"].orEmpty()
			val titleFromData = dataMapFromPush["title"].orEmpty()
			val message = dataMapFromPush["message"].orEmpty()
			val imageUrl = dataMapFromPush["imageUrl"].orEmpty()
			val clickUrl = dataMapFromPush["clickUrl"].orEmpty()
			val buttons = dataMapFromPush["buttons"].orEmpty()
			// Malformed button JSON gives an empty action list instead of dropping the push;
			// missing DTO fields become empty strings.
			val actions = runCatching {
				if (buttons.isEmpty()) {
					listOf()
				} else {
					val type =
						TypeToken.getParameterized(List::class.java, PushActionDto::class.java).type
					gson.fromJson<List<PushActionDto>>(buttons, type)
				}
			}.getOrDefault(listOf()).map { action ->
				with(action) {
					NotificationData.Action(
						id = this.id.orEmpty(),
						title = this.title.orEmpty(),
						url = this.url.orEmpty(),
					)
				}
			}
			return NotificationData(
				id = id,
				title = titleFromData,
				message = message,
				imageUrl = imageUrl,
				actionUrl = clickUrl,
				bundle = remoteMessage.toBundle(),
				actions = actions
			)
		}
		return null
	}

}
