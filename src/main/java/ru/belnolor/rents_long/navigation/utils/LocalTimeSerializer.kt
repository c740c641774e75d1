/*
 * Converts a LocalTime to and from a plain JSON string through its ISO-8601 text, for use by
 * kotlinx.serialization.
 */
package ru.belnolor.rents_long.navigation.utils

import java.time.LocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class LocalTimeSerializer : KSerializer<LocalTime> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = LocalTime::class.toString(),
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): LocalTime {
        return LocalTime.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, time: LocalTime) {
        // toString drops zero seconds, so 09:30 is written as "09:30", and LocalTime.parse reads
        // that back as the same time.
        encoder.encodeString(time.toString())
    }
}
