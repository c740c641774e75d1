/*
 * Marks a loading placeholder item in a recycler list; every instance reports the same fixed
 * itemId.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data

import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingDetailsLoadStubUiData : UiData {

    override val itemId: String
        get() = ITEM_ID

    private companion object {
        private const val ITEM_ID = "id_rating_load_stub"
    }
}
