/*
 * Holds one push ready for display: texts, optional image and click URL, raw push data and
 * buttons.
 */
package ru.belnolor.deli_notifications.domain.entity

import android.os.Bundle

data class NotificationData(
	val id: String = "",
	val title: String = "",
	val message: String,
	val imageUrl: String? = null,
	val actionUrl: String = "",
	val bundle: Bundle? = null,
	val actions: List<Action> = emptyList()
) {
	data class Action(val id: String, val title: String, val url: String)
}
