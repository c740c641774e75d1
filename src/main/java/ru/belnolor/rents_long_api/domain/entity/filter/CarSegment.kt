/*
 * Serializable car segment with a typed id, a title and an image URL.
 */
package ru.belnolor.rents_long_api.domain.entity.filter

import kotlinx.serialization.Serializable

@Serializable
data class CarSegment(
    val id: Id,
    val title: String,
    val imageUrl: String,
) {

    /**
     * Inline wrapper that keeps segment ids apart from plain Int values.
     */
    @Serializable
    @JvmInline
    value class Id(val id: Int)

}
