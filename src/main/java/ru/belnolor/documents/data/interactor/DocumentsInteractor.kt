/*
 * Loads documents from the API and maps them through the mapper. Deletes documents by turning a
 * params string into a request. After each delete attempt it fetches the actual profile.
 */
package ru.belnolor.documents.data.interactor

import ru.belnolor.documents.data.api.DocumentsApi
import ru.belnolor.documents.data.mapper.DocumentsDtoMapper
import ru.belnolor.settings.domain.entity.Profile
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor

class DocumentsInteractor(
    private val api: DocumentsApi,
    private val dtoMapper: DocumentsDtoMapper,
    private val profileInteractor: GetProfileInteractor
) {

    private suspend fun getProfile(): Profile {
        return profileInteractor.getActualProfile()
    }

    suspend fun getDocumentsData() =
        dtoMapper.toDocumentsData(api.getDocuments())

    // The profile is reloaded afterwards; a failure is rethrown only for an active profile
    suspend fun deleteDocuments(params: String) {
        runCatching {
            api.delete(dtoMapper.createDeleteRequest(params))
        }.onFailure {
            // A failed delete is swallowed unless the freshly fetched profile is active. An
            // exception thrown by getProfile itself propagates.
            val profile = getProfile()
            if (profile.userData.status == ProfileStatus.ACTIVE) throw it
        }.onSuccess {
            // The profile is fetched after a successful delete too, and its value is discarded.
            getProfile()
        }
    }
}
