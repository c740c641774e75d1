/*
 * Marks the recycler's single placeholder row, where loader tells a loading stub from an error
 * stub.
 */
package ru.belnolor.feedback.presentation.rent_rate.data

import ru.belnolor.util.android.utils.recycler.UiData

data class FeedbackRateRentStubUiData(val loader: Boolean) : UiData {

    override val itemId: String
        get() = ITEM_ID

    private companion object {
        const val ITEM_ID = "id_feedback_rate_rent_stub"
    }
}
