/*
 * Turns a Retrofit response into an optional domain Event: HTTP 204 or a null body gives null,
 * otherwise the body's event type picks an Event.Type.
 */
package ru.belnolor.fos.data.mapper

import java.net.HttpURLConnection
import retrofit2.Response
import ru.belnolor.fos.data.dto.EventDto
import ru.belnolor.fos.domain.entity.Event

internal class EventDtoMapper {

    fun map(response: Response<*>): Event? {
        return when (response.code()) {
            HttpURLConnection.HTTP_NO_CONTENT -> null
            else-> map(response.body() as EventDto?)
        }
    }

    private fun map(dto: EventDto?): Event? {
        dto ?: return null
        // valueOf needs an Event.Type constant with the DTO type's name, or UNKNOWN when that type
        // is null.
        return Event(
            type = Event.Type.valueOf(dto.eventType?.name ?: "UNKNOWN")
        )
    }
}
