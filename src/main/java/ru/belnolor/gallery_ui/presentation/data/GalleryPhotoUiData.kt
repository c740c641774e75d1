package ru.belnolor.gallery_ui.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * One gallery page: the photo at [url] (a local path or a web address).
 */
data class GalleryPhotoUiData(
    val id: String,
    val url: String,
) : UiData {
    override val itemId: Any
        get() = id
}
