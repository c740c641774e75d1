/*
 * Holds an incoming push as an optional notification part plus string data; toBundle copies that
 * data into a Bundle, or gives null when empty.
 */
package ru.belnolor.deli_notifications.domain.entity

import android.os.Bundle

data class RemoteMessage(
	val notification: Notification?,
	val data: Map<String, String>,
) {
	data class Notification(val title: String?, val body: String?)

	fun toBundle(): Bundle? = if (data.isEmpty()) {
		null
	} else {
		Bundle().apply {
			data.forEach { (key, value) -> putString(key, value) }
		}
	}
}
