package ru.belnolor.network.entity

/**
 * An image address from a response, made absolute against the API URL when it is parsed.
 */
data class IconUrl(val url: String)

fun IconUrl?.toIconUrl(): String = this?.url.orEmpty()

/** [toIconUrl] under the name other callers give it. */
fun IconUrl?.toUrlString(): String = toIconUrl()
