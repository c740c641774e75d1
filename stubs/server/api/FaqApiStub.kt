package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * faq FaqApi: the categories for personal or business users, and single articles.
 */
object FaqApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/faq/categories") { request ->
            val isB2b = request.query["isB2b"].toBoolean()
            val categories = JsonArray()
            state.account.faqCategories.filter { it.forB2b == isB2b }.forEachIndexed { position, category ->
                categories.add(JsonObject().apply {
                    addProperty("id", category.id)
                    addProperty("position", position)
                    addProperty("title", category.title)
                    add("articles", JsonArray().apply {
                        category.articleIds.mapNotNull { state.account.faqArticles[it] }.forEach { article ->
                            add(JsonObject().apply {
                                addProperty("id", article.id)
                                addProperty("title", article.title)
                            })
                        }
                    })
                })
            }
            StubResponse.ok { add("categories", categories) }
        },
        Route("GET", "api/v1/faq/articles/{articleId}") { request ->
            val id = request.pathParams.getValue("articleId")
            val article = id.toLongOrNull()?.let { state.account.faqArticles[it] }
            if (article == null) {
                StubResponse.error(404, "No article $id")
            } else {
                StubResponse.ok {
                    add("article", JsonObject().apply {
                        addProperty("id", article.id)
                        addProperty("title", article.title)
                        addProperty("body", article.body)
                    })
                }
            }
        },
    )
}
