/*
 * Registers the report's network pieces in Koin. The API is created once from the app's Retrofit,
 * while the mapper and the interactor are built anew on each lookup.
 */
package ru.belnolor.forgotten.di

import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.forgotten.data.api.ForgottenApi
import ru.belnolor.forgotten.data.interactor.ForgottenInteractor
import ru.belnolor.forgotten.data.interactor.ForgottenSendResultHolder
import ru.belnolor.forgotten.data.mapper.ForgottenDtoMapper
import ru.belnolor.forgotten.domain.interactor.ForgottenSendResultObserver
import ru.belnolor.forgotten.domain.interactor.ForgottenSendResultPublisher

/** Reporting forgotten items: the API, the interactor and the result the receipt and trips observe. */
object ForgottenFeatureApiModule {

    fun createModule() = module {
        single<ForgottenApi> { get<Retrofit>().create(ForgottenApi::class.java) }
        factory { ForgottenDtoMapper() }
        factory { ForgottenInteractor(api = get(), dtoMapper = get()) }
        // One holder instance is bound as both the publisher and the observer, which is how a
        // result published by the form reaches every screen observing it.
        single { ForgottenSendResultHolder() } binds arrayOf(
            ForgottenSendResultObserver::class,
            ForgottenSendResultPublisher::class,
        )
    }
}
