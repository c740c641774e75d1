/*
 * Recycler items for a constructor section. The section and its rows both implement UiData and use
 * their own id as itemId.
 */
package ru.belnolor.constructor.presentation.data

import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.utils.recycler.UiData

data class ConstructorSectionUiData(
    val id: String,
    val title: CharSequenceString,
    val param: CharSequenceString,
    val rowsUiData: List<RowUiData>,
    val loading: Boolean
) : UiData {
    override val itemId: String
        get() = id

    /**
     * Items are typed only as UiData, so one row may mix item kinds.
     */
    data class RowUiData(val id: String, val items: List<UiData>) : UiData {
        override val itemId: String
            get() = id
    }
}
