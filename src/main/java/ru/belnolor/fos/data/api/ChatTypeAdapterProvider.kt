/*
 * Builds the runtime type adapter factories that let Gson turn polymorphic chat JSON into concrete
 * DTO subtypes: members as Me or Agent, and message payloads as file, photos, system notification,
 * rich text, simple text or single-choice action.
 */
package ru.belnolor.fos.data.api

import ru.belnolor.fos.data.dto.ChatInfoDto.Member
import ru.belnolor.fos.data.dto.MessageDto.Payload
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

internal object ChatTypeAdapterProvider {

    fun memberAdapterFactory(): RuntimeTypeAdapterFactory<Member> {
        return RuntimeTypeAdapterFactory.of(Member::class.java)
            .registerSubtype(Member.Me::class.java, "Me")
            .registerSubtype(Member.Agent::class.java, "Agent")
    }

    fun payloadAdapterFactory(): RuntimeTypeAdapterFactory<Payload> {
        // Each string is the label that selects its subtype in the JSON, and Photos is registered
        // under the singular label Photo.
        return RuntimeTypeAdapterFactory.of(Payload::class.java)
            .registerSubtype(Payload.File::class.java, "File")
            .registerSubtype(Payload.Photos::class.java, "Photo")
            .registerSubtype(
                Payload.SystemNotification::class.java,
                "SystemNotification"
            )
            .registerSubtype(Payload.RichText::class.java, "RichText")
            .registerSubtype(
                Payload.SimpleText::class.java,
                "SimpleText"
            )
            .registerSubtype(
                Payload.ActionSingleChoice::class.java,
                "ActionSingleChoice"
            )
    }
}
