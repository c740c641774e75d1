/*
 * Passes each call straight to FaqRepo with unchanged arguments and results, so found articles,
 * nulls and errors all come from the repository.
 */
package ru.belnolor.faq.domain.interactor

import ru.belnolor.faq.domain.data.Article
import ru.belnolor.faq.domain.data.Category
import ru.belnolor.faq.domain.repo.FaqRepo

class FaqInteractorImpl(
    private val repo: FaqRepo
) : FaqInteractor {

    override suspend fun getArticle(articleId: String): Article? {
        return repo.getArticle(articleId)
    }

    override suspend fun getCategories(isB2b: Boolean): List<Category> {
        return repo.getCategories(isB2b)
    }

}
