/*
 * Declares the Koin definitions for the agreement data layer: a Retrofit-backed AgreementApi and
 * an AgreementRepo built around it with its two mappers.
 */
package ru.belnolor.agreement.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.agreement.data.api.AgreementApi
import ru.belnolor.agreement.data.mapper.AgreementDtoToEntityMapper
import ru.belnolor.agreement.data.mapper.DocToEntityMapper
import ru.belnolor.agreement.data.repo.AgreementRepoImpl
import ru.belnolor.agreement.domain.repo.AgreementRepo

object AgreementFeatureApiModule {

    private fun Module.registerDefinitions() {
        // single gives one AgreementApi per Koin container, created from the Retrofit instance
        // declared there.
        single { provideApi(this) }

        // factory gives each injection a new AgreementRepoImpl with new mappers.
        factory { provideRepo(this) }
    }

    private fun provideApi(scope: Scope): AgreementApi =
        scope.get<Retrofit>().create(AgreementApi::class.java)

    /**
     * ApiUrlChanger and ApiUrl must be declared in another loaded module, or resolution fails when
     * the repo is requested.
     */
    private fun provideRepo(scope: Scope): AgreementRepo =
        AgreementRepoImpl(
            api = scope.get(),
            apiUrlChanger = scope.get(),
            agreementDtoToEntityMapper = AgreementDtoToEntityMapper(
                apiUrl = scope.get()
            ),
            docToEntityMapper = DocToEntityMapper()
        )

    fun buildApiModule(): Module =
        module {
            registerDefinitions()
        }
}
