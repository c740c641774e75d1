package ru.belnolor.helpdesk.presentation.write

import java.io.File

/** The photos attached so far, in the order they were added. */
data class HelpdeskWriteViewPayload(
    val photos: List<File>
) {
    fun withPhotos(photos: List<File>) = copy(photos = photos)
}
