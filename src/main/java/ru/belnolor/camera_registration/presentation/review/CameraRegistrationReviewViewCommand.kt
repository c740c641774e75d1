/*
 * Commands from the review screen's logic to its view; only error display, with callbacks for the
 * action and dismissal.
 */
package ru.belnolor.camera_registration.presentation.review

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

internal sealed class CameraRegistrationReviewViewCommand {
    data class ShowError(
        val errorUiDto: UiError,
        val handleActionClick: (String?) -> Unit,
        val handleDismiss: (ClickData?) -> Unit,
    ) : CameraRegistrationReviewViewCommand()
}
