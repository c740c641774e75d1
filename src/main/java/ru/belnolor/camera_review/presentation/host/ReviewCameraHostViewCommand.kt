/*
 * One-off commands the host view model sends to its screen: show a picker dialog with list data
 * and a click callback, open the camera with start params, or exit.
 */
package ru.belnolor.camera_review.presentation.host

import ru.belnolor.camera_review.navigation.ReviewCameraStartParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class ReviewCameraHostViewCommand {

    data class ShowDialog(
        val uiData: List<UiData>,
        val clickAction: (ClickData) -> Unit
    ) : ReviewCameraHostViewCommand()

    data class ShowCamera(val params: ReviewCameraStartParams) : ReviewCameraHostViewCommand()

    object Exit : ReviewCameraHostViewCommand()
}
