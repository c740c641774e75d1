/*
 * Supplies the toolbar for the booking confirmation's sending state by overriding the shared
 * confirmation UI mapper, with the title taken from string resource b through the injected
 * ResourceManager.
 */
package ru.belnolor.confirmation_booking.presentation.mapper

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.confirmation.R
import ru.belnolor.confirmation.presentation.mapper.ConfirmationUiDataMapper
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.domain.ResourceManager

class BookingConfirmationUiDataMapper(private val resourceManager: ResourceManager) : ConfirmationUiDataMapper() {

    /**
     * The title is read from resources on every call.
     */
    override fun getSendingToolbar(): ToolbarUiData =
        ToolbarUiData(title = resourceManager.getString(R.string.b).toCharSequenceString())
}
