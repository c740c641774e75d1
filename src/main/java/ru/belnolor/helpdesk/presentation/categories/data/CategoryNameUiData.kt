package ru.belnolor.helpdesk.presentation.categories.data

import ru.belnolor.util.android.utils.recycler.UiData

/** In search results, the name of the group whose themes follow. */
data class CategoryNameUiData(val categoryName: String) : UiData {
    override val itemId: Any get() = categoryName
}
