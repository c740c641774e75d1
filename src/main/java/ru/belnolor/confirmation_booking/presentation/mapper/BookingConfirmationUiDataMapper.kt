package ru.belnolor.confirmation_booking.presentation.mapper

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.confirmation.R
import ru.belnolor.confirmation.presentation.mapper.ConfirmationUiDataMapper
import ru.belnolor.util.android.data.asString
import ru.belnolor.util.domain.ResourceManager

class BookingConfirmationUiDataMapper(private val resourceManager: ResourceManager) : ConfirmationUiDataMapper() {

    /**
     * A getter rather than a stored value, so the title is read from resources on every access.
     */
    override val sendingToolbar: ToolbarUiData
        get() = ToolbarUiData(title = resourceManager.getString(R.string.b).asString)
}
