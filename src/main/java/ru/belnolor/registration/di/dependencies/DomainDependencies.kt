/*
 * Registers the registration feature's data and domain objects in a Koin module: the API, the form
 * and verification repositories, the form interactor, the shared citizenship holder, analytics and
 * the document uploader. Definitions made with single give one instance for as long as the module
 * stays loaded, while factory gives a new one per request. Every get() runs inside a definition
 * lambda, so dependencies resolve only when an instance is first needed. That also means the order
 * of these lines does not matter.
 */
package ru.belnolor.registration.di.dependencies

import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import retrofit2.Retrofit
import ru.belnolor.bank_cards.data.interactor.BankCardsInteractorImpl
import ru.belnolor.bank_cards.domain.interactor.BankCardsInteractor
import ru.belnolor.promocode.data.interactor.PromocodeInteractorImpl
import ru.belnolor.promocode.domain.interactor.PromoCodeInteractor
import ru.belnolor.registration.data.analytics.DocumentsEventsImpl
import ru.belnolor.registration.data.analytics.KYCEventsImpl
import ru.belnolor.registration.data.analytics.RegistrationAnalyticsSender
import ru.belnolor.registration.data.api.RegistrationApi
import ru.belnolor.registration.data.interactor.FormInteractorImpl
import ru.belnolor.registration.data.interactor.citizenship.SelectCitizenshipInteractor
import ru.belnolor.registration.data.mapper.form.FieldsToItemsMapperImpl
import ru.belnolor.registration.data.mapper.form.FormMapperImpl
import ru.belnolor.registration.data.mapper.verification.ClientVerificationDtoMapper
import ru.belnolor.registration.data.repo.form.FormRepo
import ru.belnolor.registration.data.repo.form.FormRepoImpl
import ru.belnolor.registration.data.repo.verification.ClientVerificationRepo
import ru.belnolor.registration.data.repo.verification.ClientVerificationRepoImpl
import ru.belnolor.registration.domain.analytics.DocumentsEvents
import ru.belnolor.registration.domain.analytics.KYCEvents
import ru.belnolor.registration.domain.entity.CitizenshipData
import ru.belnolor.registration.domain.entity.CitizenshipDataOld
import ru.belnolor.registration.domain.interactor.FormInteractor
import ru.belnolor.registration.domain.interactor.citizenship.SelectCitizenshipObserver
import ru.belnolor.registration.domain.interactor.citizenship.SelectCitizenshipPublisher
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.presentation.documents.RegistrationDocumentUploader

/**
 * Singles live as long as the registration screen's module: the form and the chosen citizenship
 * are kept while the user moves between the form and the citizenship list.
 */
internal object DomainDependencies {

    fun Module.registerDomain() {
        // Retrofit must be defined in another loaded module. The API implementation is created
        // from it once and shared by both repositories below.
        single { get<Retrofit>().create(RegistrationApi::class.java) }
        single<FormRepo> {
            // FormMapperImpl is built inline rather than resolved, so the repo cannot be given a
            // different mapper through the graph.
            FormRepoImpl(
                api = get(),
                agreementRepo = get(),
                formMapper = FormMapperImpl(),
                resourceManager = get()
            )
        }
        single<FormInteractor> {
            FormInteractorImpl(repo = get(), mapper = FieldsToItemsMapperImpl(), profileInteractor = get())
        }
        single {
            // One instance serves both interfaces listed in binds, so the publisher side and the
            // observer side resolve to the same object. That object owns two state flows, and both
            // start at null.
            SelectCitizenshipInteractor(
                MutableStateFlow<CitizenshipData?>(null),
                MutableStateFlow<CitizenshipDataOld?>(null)
            )
        } binds arrayOf(SelectCitizenshipObserver::class, SelectCitizenshipPublisher::class)
        single<ClientVerificationRepo> {
            ClientVerificationRepoImpl(
                api = get(),
                mapper = ClientVerificationDtoMapper(actionMapper = get(), buttonMapper = get())
            )
        }
        factory<KYCEvents> { KYCEventsImpl() }
        // The older activation wait offers a card and a promo code, whose screens' modules are not loaded here.
        factory<BankCardsInteractor> { BankCardsInteractorImpl(repo = get(), changeInteractor = get()) }
        factory<PromoCodeInteractor> { PromocodeInteractorImpl(api = get(), toastNotificationDtoMapper = get()) }
        factory<DocumentsEvents> { DocumentsEventsImpl() }
        // Its documentsEvents and kycEvents come from the factories above, so each sender gets
        // fresh event objects.
        factory { RegistrationAnalyticsSender(analytics = get(), documentsEvents = get(), kycEvents = get()) }
        factory {
            // The coordinator is looked up under the RegPath qualifier. A definition with that
            // name must exist in a loaded module, or resolution fails when an uploader is
            // requested.
            RegistrationDocumentUploader(
                resultObserver = get(),
                interactor = get(),
                coordinator = get(named<RegPath>()),
                navigationMapper = get(),
                analyticsSender = get(),
                dispatchers = get()
            )
        }
    }
}
