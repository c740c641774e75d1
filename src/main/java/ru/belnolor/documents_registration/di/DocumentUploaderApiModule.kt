/*
 * Wires document registration into Koin as a chain: a Retrofit instance from the graph yields
 * DocumentsApi, which feeds the repository, which feeds the interactor. Each binding is a single,
 * so each Koin container shares one instance of each.
 */
package ru.belnolor.documents_registration.di

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.documents_registration.data.api.DocumentsApi
import ru.belnolor.documents_registration.data.mapper.DocumentDtoToEntityMapper
import ru.belnolor.documents_registration.data.repository.DocumentsRepo
import ru.belnolor.documents_registration.data.repository.DocumentsRepoImpl
import ru.belnolor.documents_registration.domain.DocumentsRegistrationInteractorImpl
import ru.belnolor.documents_registration_api.DocumentsRegistrationInteractor

object DocumentUploaderApiModule {

    fun createModule() = module {
        // Resolving this fails unless another loaded module binds Retrofit.
        single<DocumentsApi> { createDocumentsApi(get<Retrofit>()) }
        single<DocumentsRepo> { createDocumentsRepo(get<DocumentsApi>()) }
        single<DocumentsRegistrationInteractor> { createInteractor(get<DocumentsRepo>()) }
    }

    private fun createDocumentsApi(retrofit: Retrofit): DocumentsApi = retrofit.create(
        DocumentsApi::class.java
    )

    /**
     * The mapper is created directly here, not resolved from Koin.
     */
    private fun createDocumentsRepo(
        api: DocumentsApi
    ): DocumentsRepo = DocumentsRepoImpl(
        api,
        DocumentDtoToEntityMapper()
    )

    private fun createInteractor(
        repo: DocumentsRepo
    ): DocumentsRegistrationInteractor = DocumentsRegistrationInteractorImpl(
        repository = repo
    )
}
