package ru.belnolor.promocode.presentation.router

sealed class PromocodePath {

    object Root : PromocodePath()

    /**
     * @param fromShare opened from the share screen rather than started directly
     */
    data class Activation(val fromShare: Boolean) : PromocodePath()

    data class FaqArticle(val articleId: String, val articleTitle: String) : PromocodePath()

    data class Terms(val link: String) : PromocodePath()
}
