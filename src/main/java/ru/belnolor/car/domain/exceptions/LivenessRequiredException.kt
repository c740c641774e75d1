package ru.belnolor.car.domain.exceptions

import android.net.Uri
import ru.belnolor.car.domain.dto.LivenessMetaDto

/**
 * The ride can start only after a liveness check. [url] carries the server's session as the query
 * the KYC screen reads back (session_id, user_id, locale, timestamp, retry_delay); absent values
 * are left out.
 */
class LivenessRequiredException(val meta: LivenessMetaDto) : Throwable() {

    val url: String
        get() = Uri.Builder().apply {
            meta.sessionId?.let { appendQueryParameter("session_id", it) }
            meta.userId?.let { appendQueryParameter("user_id", it) }
            meta.locale?.let { appendQueryParameter("locale", it) }
            meta.timestamp?.let { appendQueryParameter("timestamp", it.toString()) }
            meta.retryDelaySeconds?.let { appendQueryParameter("retry_delay", it.toString()) }
        }.build().toString()
}
