/*
 * Models a media link as either an image or an animation; isUrlBlank checks the url of whichever
 * case it is.
 */
package ru.belnolor.common.domain.entity

sealed class NetworkMedia {

    data class Image(val url: String) : NetworkMedia()

    data class Animation(val url: String) : NetworkMedia()

    val isUrlBlank: Boolean
        get() = when (this) {
            is Image -> url.isBlank()
            is Animation -> url.isBlank()
        }
}
