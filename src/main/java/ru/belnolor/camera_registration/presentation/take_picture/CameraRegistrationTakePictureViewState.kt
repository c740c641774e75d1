/*
 * Render state of the take-picture screen: torch and mask icons as resource ids, the hint text,
 * the current mask segment, and the titles of the two switchable segments, or null.
 */
package ru.belnolor.camera_registration.presentation.take_picture

import ru.belnolor.camera_registration.domain.entity.MaskSegment
import ru.belnolor.design_system.data.text.ComponentText

internal data class CameraRegistrationTakePictureViewState(
    val torchIconRes: Int,
    val text: ComponentText,
    val maskIconRes: Int,
    val maskSegment: MaskSegment,
    val segmentsData: SegmentsData?,
) {
    /**
     * The titles of the two masks the user switches between.
     */
    data class SegmentsData(
        val firstSegmentTitleId: Int,
        val secondSegmentTitleId: Int,
    )
}
