/*
 * Builds and posts a system notification from NotificationData. show skips pushes with an empty
 * message and uses appName when the title is blank. It adds a content intent and one button per
 * action, each opening targetActivityClass with the push data as extras. An image URL is fetched
 * through Glide before posting, and showNotification makes sure the channel exists and takes the
 * notification id from NotificationMode.
 */
package ru.belnolor.deli_notifications.presentation

import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import kotlin.random.Random
import ru.belnolor.deli_notifications.domain.entity.NotificationData
import ru.belnolor.deli_notifications.domain.entity.NotificationMode
import ru.belnolor.util.android.domain.OsVersion
import ru.belnolor.util.android.extensions.getColorCompat

class NotificationShower(
	private val context: Context,
	@DrawableRes private val icon: Int,
	@ColorRes private val color: Int,
	private val appName: String,
	private val channelId: String,
	private val targetActivityClass: Class<*>,
	private val notificationManager: NotificationManager,
) {

	companion object {
		private fun createRandom() = Random(System.nanoTime())
	}

	/**
	 * Seeded from System.nanoTime and created only when a Multiple notification first needs an id.
	 */
	private val randomLazy: Lazy<Random> = lazy { createRandom() }
	private val random: Random by randomLazy

	/**
	 * False only when channels are supported, channelId is not blank and that channel exists with
	 * importance NONE; a missing channel counts as enabled.
	 */
	val isChannelEnabled: Boolean
		get() {
			if (channelId.isNotBlank() && OsVersion.supportsNotificationChannels()) {
				val channel = notificationManager.getNotificationChannel(channelId)
				if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) {
					return false
				}
			}
			return true
		}

	fun show(notificationData: NotificationData, notificationMode: NotificationMode) =
		with(notificationData) {
			if (message.isNotEmpty()) {
				val soundUri =
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
				val notificationBuilder = NotificationCompat
					.Builder(context, channelId)
					.setSmallIcon(icon)
					.setColor(context.getColorCompat(color))
					.setContentTitle(
						if (title.isNotEmpty()) {
							title
						} else {
							appName
						}
					)
					.setAutoCancel(true)
					.setSound(soundUri)
					.setStyle(NotificationCompat.BigTextStyle().bigText(message))
					.setContentIntent(
						createPendingIntent(context, notificationData.hashCode(), notificationData.bundle, null)
					)
				// Each action's request code mixes its hashCode with the push data's hashCode, so
				// actions get separate PendingIntents rather than sharing one.
				actions.forEach { action ->
					notificationBuilder.addAction(
						-1,
						action.title,
						createPendingIntent(context, 31 * notificationData.hashCode() + action.hashCode(), bundle, action),
					)
				}

				// For data pushes the mapper sets imageUrl to a string, possibly empty, so this
				// branch runs for them; notification-payload pushes leave it null.
				if (imageUrl != null) {
					val imageView = Glide.with(context)
						.asBitmap()
						.load(imageUrl)
						.submit()

					// A failed image load still shows the notification, just without the large icon
					val bitmap: Bitmap? = try {
						// Blocks the calling thread until Glide finishes or fails the load.
						imageView.get()
					} catch (e: Exception) {
						null
					}
					notificationBuilder.setLargeIcon(bitmap)
					showNotification(channelId, appName, notificationBuilder, notificationMode)
				} else {
					showNotification(channelId, appName, notificationBuilder, notificationMode)
				}
			}
		}

	private fun showNotification(
		channelId: String,
		appName: String,
		notificationBuilder: NotificationCompat.Builder,
		notificationMode: NotificationMode
	) {
		// Creating a channel that already exists does not reset its importance, so the user's
		// setting survives this call on every post.
		if (OsVersion.supportsNotificationChannels()) {
			val channel =
				NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT)
			notificationManager.createNotificationChannel(channel)
		}
		// Single reuses id 0, so each post replaces the previous one; Multiple draws a random id,
		// so posts stack unless two ids happen to match.
		notificationManager.notify(
			when (notificationMode) {
				is NotificationMode.Single -> 0
				is NotificationMode.Multiple -> random.nextInt()
			},
			notificationBuilder.build(),
		)

	}

	private fun createPendingIntent(
		context: Context,
		id: Int,
		bundle: Bundle?,
		action: NotificationData.Action?
	): PendingIntent? {
		val intent = Intent(context, targetActivityClass)
		// Only action buttons pass an action: its URL becomes the intent data and its id goes into
		// the "actionId" extra.
		action?.run {
			intent.data = Uri.parse(url)
			intent.putExtra("actionId", this.id)
		}
		bundle?.let { intent.putExtras(bundle) }
		return PendingIntent.getActivity(
			context,
			id,
			intent,
			if (OsVersion.supportsImmutablePendingIntent()) {
				// Each push's content intent has its own request code (its data's hashCode), so
				// FLAG_UPDATE_CURRENT leaves the extras of earlier posted ones alone.
				PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
			} else {
				PendingIntent.FLAG_UPDATE_CURRENT
			},
			if (OsVersion.supportsBackgroundActivityStartMode()) {
				ActivityOptions
					.makeBasic()
					.setPendingIntentCreatorBackgroundActivityStartMode(
						ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
					).toBundle()
			} else null
		)
	}
}
