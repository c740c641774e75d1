package ru.belnolor.notification.data.interactor

import android.content.Context
import android.content.Intent
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deli_mindbox.data.interactor.MindboxInteractor
import ru.belnolor.notification.domain.interactor.PushInfoInteractor

/**
 * Handles the intent a tapped push notification opens the activity with: reports the tap to
 * Mindbox, keeps the push's deeplink for the map and tells the listener about it.
 */
class PushHandlerDelegate(
    private val deeplinkParser: DeeplinkParser,
    private val pushInfoInteractor: PushInfoInteractor,
    private val mindboxInteractor: MindboxInteractor,
) {

    private var onDeeplinkListener: (() -> Unit)? = null

    fun setOnDeeplinkListener(listener: () -> Unit) {
        onDeeplinkListener = listener
    }

    fun handleIntent(intent: Intent?, activityContext: Context) {
        val extras = intent?.extras ?: return
        val actionId = extras.getString(KEY_ACTION_ID)
        val uniqueKey = extras.getString(KEY_UNIQUE_KEY)
        // Only intents built for a push notification carry these keys
        if (actionId == null && uniqueKey == null && !extras.containsKey(KEY_CLICK_URL)) return

        if (!uniqueKey.isNullOrEmpty()) {
            mindboxInteractor.sendClickPush(uniqueKey, actionId.orEmpty())
        }
        // A button carries its own URL as the intent data; the push body uses clickUrl
        val link = if (actionId != null) intent.dataString else extras.getString(KEY_CLICK_URL)
        val deeplink = link?.takeIf { it.isNotEmpty() }?.let(deeplinkParser::parse) ?: return
        pushInfoInteractor.setDeeplink(deeplink)
        onDeeplinkListener?.invoke()
    }

    fun release() {
        onDeeplinkListener = null
    }

    private companion object {
        const val KEY_ACTION_ID = "actionId"
        const val KEY_UNIQUE_KEY = "uniqueKey"
        const val KEY_CLICK_URL = "clickUrl"
    }
}
