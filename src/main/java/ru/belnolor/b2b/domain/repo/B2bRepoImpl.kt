/*
 * Adapts B2bApi to the repository. submitRequest builds the form from the INN with the mapper,
 * posts it and maps the reply to a toast. changeUserType posts the flag and discards the reply.
 */
package ru.belnolor.b2b.domain.repo

import ru.belnolor.b2b.data.api.B2bApi
import ru.belnolor.b2b.data.dto.B2bChangeRequest
import ru.belnolor.b2b.domain.mapper.B2bDtoMapper

internal class B2bRepoImpl(
    private val api: B2bApi,
    private val mapper: B2bDtoMapper,
) : B2bRepo {

    override suspend fun submitRequest(inn: String) =
        mapper.toToastNotification(api.sendRequestForm(mapper.createRequestForm(inn)))

    override suspend fun changeUserType(isB2b: Boolean) {
        api.changeUserType(B2bChangeRequest(isB2b = isB2b))
    }
}
