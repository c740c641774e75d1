/*
 * Recycler item for one article row, whose title may carry bold spans.
 */
package ru.belnolor.faq.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class ArticleUiData(
        val id: Long,
        val title: CharSequence,
        val categoryTitle: String
) : UiData {
    override val itemId: Long get() = id
}
