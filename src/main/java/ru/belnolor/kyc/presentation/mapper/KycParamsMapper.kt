package ru.belnolor.kyc.presentation.mapper

import android.net.Uri
import java.util.Locale
import ru.belnolor.kyc.domain.entity.LivenessMeta
import ru.belnolor.kyc.navigation.KycStartParams

/**
 * Reads the session from the link's query: session_id, user_id, locale (the device language when
 * absent), timestamp and retry_delay (seconds, 5 when absent).
 */
class KycParamsMapper {

    fun map(params: KycStartParams): LivenessMeta {
        val uri = Uri.parse(params.url)
        return LivenessMeta(
            sessionId = uri.getQueryParameter("session_id").orEmpty(),
            userId = uri.getQueryParameter("user_id").orEmpty(),
            locale = uri.getQueryParameter("locale") ?: Locale.getDefault().language,
            timestamp = uri.getQueryParameter("timestamp")?.toLongOrNull() ?: 0L,
            retryDelaySeconds = uri.getQueryParameter("retry_delay")?.toLongOrNull() ?: DEFAULT_RETRY_DELAY,
        )
    }

    private companion object {
        const val DEFAULT_RETRY_DELAY = 5L
    }
}
