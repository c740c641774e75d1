/*
 * Supplies the toolbar shown while the prolongation is being sent. It overrides only that method
 * of the shared confirmation mapper, and takes the title from a string resource through the
 * resource manager.
 */
package ru.belnolor.confirmation_prolong.presentation.mapper

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.confirmation.R
import ru.belnolor.confirmation.presentation.mapper.ConfirmationUiDataMapper
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.domain.ResourceManager

class ProlongConfirmationUiDataMapper(
    private val resourceManager: ResourceManager,
) : ConfirmationUiDataMapper() {

    override fun getSendingToolbar(): ToolbarUiData {
        return ToolbarUiData(
            title = resourceManager.getString(R.string.prolong_confirmation_title).toCharSequenceString()
        )
    }
}
