/*
 * A UiData with a constant itemId and no other data, so every instance reports the same id.
 */
package ru.belnolor.profile_rating.presentation.widget_details.data

import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingWidgetDetailsLoadStubUiData : UiData {

    override val itemId: String
        get() = ITEM_ID

    private companion object {
        const val ITEM_ID = "id_rating_widget_load_stub"
    }
}
