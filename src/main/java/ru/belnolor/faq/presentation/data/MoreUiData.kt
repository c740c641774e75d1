/*
 * Recycler item for a "more articles" row that keeps the category it belongs to.
 */
package ru.belnolor.faq.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class MoreUiData(
        val id: Long,
        val title: String,
        val categoryId: Long
) : UiData {
    override val itemId: Long get() = id
}
