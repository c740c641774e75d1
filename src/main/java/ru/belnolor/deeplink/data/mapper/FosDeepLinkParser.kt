/*
 * Turns fos links into helpdesk and support deeplinks, choosing the scheme by the Feature.FosChat
 * toggle on each parse call. With the toggle off, parseHelpdeskLink matches substrings anywhere in
 * the link. With it on, parse strips the scheme and sends links that carry a query string to
 * parseFosChatPath, and all others to parseFosRoute, which needs an exact path. Each of the three
 * can return null for links it does not recognise.
 */
package ru.belnolor.deeplink.data.mapper

import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.util.domain.UriManager

class FosDeepLinkParser(
    private val uriManager: UriManager
) : DeeplinkParser {

    // scheme://path?query
    private val pathRegex by lazy {
        Regex("^\\w+://[^?]+\\?.+")
    }

    private fun isUrlLink(deeplink: String): Boolean {
        return deeplink matches pathRegex
    }

    /**
     * "fos/support" is tested before "fos/", which is tested before "fos", because each later
     * pattern also matches the earlier ones.
     */
    private fun parseHelpdeskLink(link: String): DeliDeeplink? {
        return when {
            link.contains("fos/support") -> DeliDeeplink.SupportMenu
            link.contains("fos/") -> {
                DeliDeeplink.HelpdeskWrite(
                    categoryId = uriManager.getQueryParameter(link, "categoryId").orEmpty(),
                    subcategoryId = uriManager.getQueryParameter(link, "subcategoryId").orEmpty(),
                    topic = uriManager.getQueryParameter(link, "topic").orEmpty(),
                )
            }
            link.contains("fos") -> DeliDeeplink.Helpdesk
            else -> null
        }
    }

    /**
     * A chat link without an id parameter gives null rather than falling through to HelpdeskWrite.
     */
    private fun parseFosChatPath(path: String): DeliDeeplink? {
        return when {
            path.contains("fos/support/appeals/chat") -> {
                val id = uriManager.getQueryParameter(path, "id")
                if (id != null) DeliDeeplink.FosChat(id) else null
            }

            path.contains("fos/") -> {
                DeliDeeplink.HelpdeskWrite(
                    categoryId = uriManager.getQueryParameter(path, "categoryId").orEmpty(),
                    subcategoryId = uriManager.getQueryParameter(path, "subcategoryId").orEmpty(),
                    topic = uriManager.getQueryParameter(path, "topic").orEmpty(),
                )
            }

            else -> null
        }
    }

    /**
     * Exact comparison, so a trailing slash or extra segment, as in "fos/support/", yields null.
     */
    private fun parseFosRoute(path: String): DeliDeeplink? {
        return when (path) {
            "fos/support/appeals" -> DeliDeeplink.FosAppeals
            "fos/support/appeals/history" -> DeliDeeplink.FosHistory
            "fos" -> DeliDeeplink.Helpdesk
            "fos/support/appeals/chat" -> DeliDeeplink.FosNewChat
            "fos/support" -> DeliDeeplink.FosSupport
            else -> null
        }
    }

    override fun parse(link: String): DeliDeeplink? {
        return if (isEnabled(Feature.FosChat)) {
            // substringAfter keeps the whole link when it has no "//", and the query parameters
            // are later read from this path without the scheme.
            val path = link.substringAfter("//")
            if (isUrlLink(link)) parseFosChatPath(path)
            else parseFosRoute(path)
        } else {
            parseHelpdeskLink(link)
        }
    }
}
