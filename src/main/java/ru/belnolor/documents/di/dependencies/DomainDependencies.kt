/*
 * Registers the documents API and interactor in Koin. The API is created once from the shared
 * Retrofit instance, while each request for the interactor builds a new one with its own DTO
 * mapper.
 */
package ru.belnolor.documents.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.documents.data.api.DocumentsApi
import ru.belnolor.documents.data.interactor.DocumentsInteractor
import ru.belnolor.documents.data.mapper.DocumentsDtoMapper
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor

object DomainDependencies {

    fun defineDomain(module: Module): KoinDefinition<DocumentsInteractor> {
        module.single<DocumentsApi> { provideDocumentsApi(get()) }
        // Factory scope means every resolution produces a fresh interactor; the mapper argument
        // resolves an ActionDtoMapper, not a DocumentsDtoMapper.
        return module.factory {
            provideDocumentsInteractor(
                api = get(),
                mapper = get(),
                jsonReader = get(),
                getProfileInteractor = get(),
            )
        }
    }

    private fun Scope.provideDocumentsInteractor(
        api: DocumentsApi,
        mapper: ActionDtoMapper,
        jsonReader: JsonReader,
        getProfileInteractor: GetProfileInteractor,
    ) = DocumentsInteractor(

        api = api,
        dtoMapper = DocumentsDtoMapper(mapper, jsonReader),
        profileInteractor = getProfileInteractor,
    )

    /**
     * Uses Retrofit's reified create extension to generate the API implementation.
     */
    private fun Scope.provideDocumentsApi(retrofit: Retrofit) = retrofit.create<DocumentsApi>()

}
