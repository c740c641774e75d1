package ru.belnolor.settings.domain.entity

/**
 * Where the new version is downloaded: a web url or a deeplink.
 */
data class AppDownloadInfo(val url: String, val urlType: UrlType) {
    enum class UrlType { URL, DEEPLINK }
}
