/*
 * Adds domain and language headers to outgoing chat requests before they continue down the OkHttp
 * chain. A request qualifies only when its full URL contains the configured production or test
 * chat URL and its encoded path matches the chats pattern. Other requests pass through unchanged.
 */
package ru.belnolor.fos.data.api.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.network.Environment

internal class ChatHeadersInterceptor(
    private val languageProvider: LanguageProvider,
    private val appEnvironment: Environment,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val shouldAddHeaders = originalRequest.isChatRequest()

        val modifiedRequest = if (shouldAddHeaders) {
            originalRequest.addHeaders()
        } else {
            originalRequest
        }

        return chain.proceed(modifiedRequest)
    }

    private fun Request.addHeaders(): Request {
        val language = currentLanguageTag()

        // addHeader appends rather than replaces, so if the request already carries one of these
        // headers, a second value is sent beside it.
        return newBuilder()
            .addHeader("Domain-Name", FOS_DOMAIN_NAME)
            .addHeader("Domain-Area", FOS_DOMAIN_AREA)
            .addHeader("Accept-Language", language)
            .build()
    }

    private fun currentLanguageTag(): String {
        // The tag is the simple class name of the current language object, or empty when that
        // class has no simple name, as with an anonymous object.
        return languageProvider.getCurrentLanguage()::class.simpleName.orEmpty()
    }

    // Only requests to a chat host whose path contains "/chats" get the extra headers
    private fun Request.isChatRequest(): Boolean {
        val chatBaseUrl = appEnvironment.fosUrl
        val chatTestUrl = appEnvironment.chatTestUrl
        val requestUrl = this.url.toString()
        val isChatEnvironment =
            requestUrl.contains(chatTestUrl) || requestUrl.contains(chatBaseUrl)

        val chatsUrlRegex = Regex(CHATS_URL_REGEX)
        return isChatEnvironment && chatsUrlRegex.matches(this.url.encodedPath)
    }

    private companion object {
        const val FOS_DOMAIN_NAME = "Delitime"
        const val FOS_DOMAIN_AREA = "MobileApp"
        const val CHATS_URL_REGEX = ".*/chats.*"
    }
}
