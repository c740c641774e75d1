/*
 * Builds a Doc from a DocumentResponse by joining the given base URL and the document path.
 */
package ru.belnolor.agreement.data.mapper

import ru.belnolor.agreement.data.dto.DocumentResponse
import ru.belnolor.agreement.domain.entity.Doc

/** Конвектируем дто в сущность */
class DocToEntityMapper {

    /**
     * Plain concatenation adds no separator between the base URL and the path.
     */
    fun toDoc(response: DocumentResponse, baseUrl: String): Doc {
        val document = response.document

        return Doc(
            name = document.name,
            url = baseUrl + document.path
        )
    }
}
