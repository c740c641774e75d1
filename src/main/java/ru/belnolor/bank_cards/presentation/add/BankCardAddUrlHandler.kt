/*
 * Interprets web view URL events during card addition and reports the outcome through two
 * callbacks. Only Finished events count: a URL ending with the success scheme, ignoring case, or
 * matching the success regex completes the payment; otherwise a URL starting with the error
 * prefix, case-sensitively, reports an error, and anything else is ignored. handleStoredUrl
 * separately checks a URL against the remembered one by suffix.
 */
package ru.belnolor.bank_cards.presentation.add

import ru.belnolor.deli_webview.domain.entity.DeliWebViewUrlEvent
import ru.belnolor.util.domain.InMemoryCache

class BankCardAddUrlHandler(
    private val onPaymentCompleted: (url: String) -> Unit,
    private val onPaymentError: () -> Unit,
) {
    private val urlCache = InMemoryCache<String?>()

    fun handleUrlEvent(event: DeliWebViewUrlEvent) {
        if (event is DeliWebViewUrlEvent.Finished) {
            if (!event.url.endsWith(SUCCESS_URL_END, ignoreCase = true) &&
                !getSuccessRegex().containsMatchIn(event.url)
            ) {
                if (event.url.startsWith(prefix = ERROR_URL_START, ignoreCase = false)) {
                    onPaymentError()
                }
            } else {
                onPaymentCompleted(event.url)
            }
        }
    }

    fun rememberUrl(url: String?) {
        urlCache.save(url)
    }

    /**
     * A null cached value falls back to an empty suffix, which every string ends with, so the call
     * then reports completion.
     */
    fun handleStoredUrl(url: String): Boolean =
        url.endsWith(suffix = urlCache.get() ?: "", ignoreCase = true)
            .also { if (it) onPaymentCompleted(url) }

    private companion object {
        const val SUCCESS_URL_END = "app://pay_success"
        const val ERROR_URL_START = "app://pay_failed"
        @get:JvmName("successRegexLazy")
        val successRegex by lazy { createSuccessRegex() }

        fun createSuccessRegex() =
            Regex(pattern = "^(?=.*\\bsuccess\\b)(?=.*rder.*=).*\$")

        fun getSuccessRegex() =
            successRegex
    }
}
