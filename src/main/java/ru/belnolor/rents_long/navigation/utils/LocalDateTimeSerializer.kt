/*
 * Converts a LocalDateTime to and from a plain JSON string in its ISO-8601 text form, so that
 * classes holding one can be handled by kotlinx.serialization.
 */
package ru.belnolor.rents_long.navigation.utils

import java.time.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class LocalDateTimeSerializer : KSerializer<LocalDateTime> {

    /**
     * The serial name is the text of LocalDateTime::class.toString(), and it must not clash with
     * another descriptor's name.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = LocalDateTime::class.toString(),
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): LocalDateTime {
        // Text that LocalDateTime.parse cannot read throws DateTimeParseException.
        return LocalDateTime.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, time: LocalDateTime) {
        encoder.encodeString(time.toString())
    }
}
