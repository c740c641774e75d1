package ru.belnolor.helpdesk.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.helpdesk.data.api.HelpdeskApi
import ru.belnolor.helpdesk.data.interactor.HelpdeskCollectedDataHolder
import ru.belnolor.helpdesk.data.interactor.HelpdeskInteractorImpl
import ru.belnolor.helpdesk.domain.analytics.HelpdeskEvents
import ru.belnolor.helpdesk.domain.interactor.HelpdeskCollectedDataPublisher
import ru.belnolor.helpdesk.domain.interactor.HelpdeskInteractor
import ru.belnolor.helpdesk_api.domain.interactor.HelpdeskCollectedDataObserver

/**
 * What the helpdesk shares with other features: its API and interactor, and the holder through
 * which a Collect flow hands its text and photos back to the feature that asked for them.
 */
object HelpdeskFeatureApiModule {

    fun createModule(): Module = module {
        single<HelpdeskApi> { get<Retrofit>().create(HelpdeskApi::class.java) }
        factory<HelpdeskInteractor> { HelpdeskInteractorImpl(get()) }
        factory { HelpdeskEvents() }
        // One holder for the publisher (the write screen) and the observer (the asking feature).
        single { HelpdeskCollectedDataHolder() } binds arrayOf(
            HelpdeskCollectedDataPublisher::class,
            HelpdeskCollectedDataObserver::class
        )
    }
}
