/*
 * Immutable settings for a rent photo step: limits on the photo count, serialized payloads and a
 * skip flag.
 */
package ru.belnolor.rent.domain.entity

import ru.belnolor.core.navigation.SerializedField

/**
 * Only animationPayload may be null. The button and hint payloads are always present.
 */
data class RentCameraData(
    val photos: Photos,
    val animationPayload: SerializedField?,
    val buttonPayload: SerializedField,
    val hintPayload: SerializedField,
    val allowSkipPhotos: Boolean,
) {
    data class Photos(
        val max: Int,
        val min: Int,
    )
}
