/*
 * Passes cache requests straight to the repository, which fetches the article from the network and
 * stores it in preferences.
 */
package ru.belnolor.faq.data.interactor

import ru.belnolor.faq.domain.interactor.FaqCacheInteractor
import ru.belnolor.faq.domain.repo.FaqRepo

class FaqCacheInteractorImpl(private val repo: FaqRepo) : FaqCacheInteractor {

    override suspend fun cacheArticle(articleId: String) {
        repo.cacheArticle(articleId)
    }
}
