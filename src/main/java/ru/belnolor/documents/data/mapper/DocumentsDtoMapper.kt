/*
 * Turns the documents response into domain data and a JSON string into a delete request. The
 * nested group lists keep their shape, with null groups and null entries dropped and missing text
 * fields set to empty strings.
 */
package ru.belnolor.documents.data.mapper

import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.documents.data.dto.DocumentsDeleteRequest
import ru.belnolor.documents.data.dto.DocumentsResponse
import ru.belnolor.documents.domain.entity.DocumentItem
import ru.belnolor.documents.domain.entity.DocumentsData

class DocumentsDtoMapper(
    private val actionDtoMapper: ActionDtoMapper,
    private val jsonReader: JsonReader,
) {

    fun toDocumentsData(response: DocumentsResponse): DocumentsData {
        // A null groups list yields an empty items list, so callers never receive null.
        return DocumentsData(
            items = response.getGroups()?.mapNotNull { item ->
                item?.mapNotNull { itemInternal ->
                    itemInternal?.let {
                        DocumentItem(
                            title = it.getTitle().orEmpty(),
                            subtitle = it.getSubtitle().orEmpty(),
                            secondaryTitle = it.getAdditionalTitle().orEmpty(),
                            action = actionDtoMapper.map(it.getAction(), it.getAnalyticsEventsWithParams().orEmpty()),
                        )
                    }
                }
            }.orEmpty()
        )
    }

    fun createDeleteRequest(params: String): DocumentsDeleteRequest {
        return DocumentsDeleteRequest(params = jsonReader.parseJson(params))
    }

}
