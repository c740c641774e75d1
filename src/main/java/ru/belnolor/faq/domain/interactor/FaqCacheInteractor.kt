package ru.belnolor.faq.domain.interactor

/**
 * Keeps a copy of an article on the device, so it can be read without the network.
 */
interface FaqCacheInteractor {
    suspend fun cacheArticle(articleId: String)
}
