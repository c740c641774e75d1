package ru.belnolor.camera_registration.presentation.review

import java.io.File
import ru.belnolor.components.data.ui.UiItem
import ru.belnolor.design_system.data.text.ComponentText

/**
 * The photo under review; while it uploads (isLoading) the screen shows no actions.
 */
internal data class CameraRegistrationReviewViewState(
    val photo: File,
    val text: ComponentText,
    val items: List<UiItem>,
    val isLoading: Boolean,
) {
    val title: ComponentText
        get() = text

    val actions: List<UiItem>
        get() = if (isLoading) emptyList() else items

    val isEmpty: Boolean
        get() = isLoading
}
