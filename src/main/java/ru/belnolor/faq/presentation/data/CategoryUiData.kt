/*
 * Recycler item for a category header row, keyed by category id.
 */
package ru.belnolor.faq.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class CategoryUiData(
        val id: Long,
        val title: String
) : UiData {
    override val itemId: Long get() = id
}
