/*
 * A serializable key-value pair; both fields are marked Required, so decoding fails when either is
 * absent.
 */
package spay.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sber.platform.clickstream.clickstreamlite.internal.models.EventProperty")
internal data class EventProperty(
    @kotlinx.serialization.Required
    val key: String,
    @kotlinx.serialization.Required
    val value: String,
)
