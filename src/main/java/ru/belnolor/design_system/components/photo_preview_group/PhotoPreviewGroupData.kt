package ru.belnolor.design_system.components.photo_preview_group

import ru.belnolor.util.android.utils.recycler.UiData

/** Up to 12 photo previews shown in rows. */
data class PhotoPreviewGroupData(
    val items: List<UiData>,
)
