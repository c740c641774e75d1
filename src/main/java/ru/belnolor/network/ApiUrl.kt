package ru.belnolor.network

data class ApiUrl(private val apiUrlChanger: ApiUrlChanger) {
    val baseUrl: String
        get() = "${apiUrlChanger.apiUrl}/"

    fun buildUrl(url: String): String {
        return resolveUrl(url)
    }

    // Absolute URLs are returned as is, relative ones are prefixed with the base URL.
    fun resolveUrl(url: String?): String {
        val safeUrl = url.orEmpty()
        return when {
            "://" in safeUrl -> safeUrl
            // Null and blank input both yield an empty string, never the bare base URL.
            safeUrl.isBlank() -> null
            else -> "${apiUrlChanger.apiUrl}$safeUrl"
        }.orEmpty()
    }
}
