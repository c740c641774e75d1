package ru.belnolor.documents_registration.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.documents_registration.data.repository.DocumentsRepo
import ru.belnolor.documents_registration_api.DocumentsRegistrationInteractor
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.exception.PhotoValidationException

class DocumentsRegistrationInteractorImpl(
    private val repository: DocumentsRepo
) : DocumentsRegistrationInteractor {

    /**
     * Starts empty until refreshDocuments emits the first server list.
     */
    private val documentsState by lazy { MutableStateFlow<List<Document>>(emptyList()) }

    /**
     * Словарь с идентификаторами документов с отклоненными фото. Значение - string ID отклоненной фотографии
     * Пример:
     *  После вызова uploadDocument с неверной фотографией, словарь содержит запись:
     *  [diplomId] = [badPhotoId]
     *  При следующем вызове savePhoto для [diplomId] значение [badPhotoId] передается в репозиторий,
     *  после успешной загрузки запись с ключом [diplomId] удаляется
     */
    private val validationIdentifiers = mutableMapOf<String, String>()

    /**
     * An empty list counts as "not loaded", so an empty server result causes a new fetch on every
     * call.
     */
    override suspend fun fetchDocumentsStatus(): List<Document> =
        documentsState.value.takeIf { it.isNotEmpty() } ?: refreshDocuments()

    override fun observeDocuments(): Flow<List<Document>> =
        documentsState

    override fun deletePhoto(photoId: String) {
        updateStatus(photoId, Document.Status.Missed)
        // Keyed by the same id that updateStatus matches against type.id.
        validationIdentifiers.remove(photoId)
    }

    override suspend fun savePhoto(id: String, filePath: String) {
        uploadDocument(id, filePath, validationIdentifiers[id])
    }

    override suspend fun refreshDocuments(): List<Document> =
        repository.fetchDocuments()
            .also { documentsState.emit(it) }

    override fun getDocuments(): List<Document> =
        documentsState.value

    override suspend fun uploadDocument(
        id: String,
        filePath: String,
        validationIdentifier: String?
    ): Document? {
        val previousStatus = documentsState.value.firstOrNull { it.type.id == id }?.status
        updateStatus(id, Document.Status.Uploading)

        try {
            repository.uploadPhoto(id, filePath, validationIdentifier)
        } catch (e: PhotoValidationException) {
            updateStatus(id, Document.Status.Rejected)

            // Kept so the next savePhoto for this id sends it back; rethrown so the caller sees
            // the rejection.
            validationIdentifiers[id] = e.identifier
            throw e
        } catch (e: Exception) {
            previousStatus?.let { updateStatus(id, it) }
            throw e
        }

        // фото успешно загружено, удаляем запись об отклоненном фото из словаря отклоненных, если такая есть
        validationIdentifier?.let {
            // Cleared only when an identifier was passed in; a call with null leaves any stored
            // entry.
            validationIdentifiers.remove(id)
        }
        updateStatus(id, Document.Status.Sent)

        // ищем и возвращаем первый документ в статусе Rejected или Missed
        return documentsState.value.firstNotNullOfOrNull {
            if (it.status is Document.Status.Missed || it.status is Document.Status.Rejected) {
                it
            } else {
                null
            }
        }
    }

    private fun updateStatus(
        id: String,
        status: Document.Status
    ) {
        val documents = documentsState.value.map {
            // An unknown id yields an equal list, and StateFlow emits nothing for an equal value.
            if (it.type.id == id) {
                it.copy(status = status)
            } else {
                it
            }
        }
        documentsState.update { documents }
    }

}
