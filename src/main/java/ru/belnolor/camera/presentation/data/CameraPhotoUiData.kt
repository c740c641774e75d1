package ru.belnolor.camera.presentation.data

import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.util.android.utils.recycler.UiData

/** A taken photo in the camera's row; [id] is its slot. */
data class CameraPhotoUiData(val id: String, val photo: Photo) : UiData {
    override val itemId: Any
        get() = id
}
