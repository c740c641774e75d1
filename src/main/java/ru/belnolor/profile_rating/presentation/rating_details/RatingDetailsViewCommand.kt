/*
 * Describes one-off actions for the rating-details screen: scrolling to the top or to a FAQ
 * position, showing a toast, or showing an error whose action button calls the supplied callback.
 */
package ru.belnolor.profile_rating.presentation.rating_details

import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

sealed class RatingDetailsViewCommand {
    object ScrollToTop : RatingDetailsViewCommand()

    data class ShowToast(
        val data: ToastNotificationUiData,
    ): RatingDetailsViewCommand() {
        override fun toString(): String {
            return "ShowToast(data=$data)"
        }
    }

    data class ScrollToFaq(
        val position: Int
    ) : RatingDetailsViewCommand()

    /**
     * Equality of this data class also compares the callback reference.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (UiError) -> Unit
    ) : RatingDetailsViewCommand()
}
