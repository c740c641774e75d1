/*
 * Registers the B2b network and domain bindings in Koin: one B2bApi built from the registered
 * Retrofit, a new repo and request interactor on each lookup, and one shared user-type interactor.
 */
package ru.belnolor.b2b.di

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.b2b.data.api.B2bApi
import ru.belnolor.b2b.data.interactor.ChangeUserTypeInteractorImpl
import ru.belnolor.b2b.data.interactor.SendRegisterToB2BRequestInteractorImpl
import ru.belnolor.b2b.domain.interactor.ChangeUserTypeInteractor
import ru.belnolor.b2b.domain.interactor.ChangeUserTypeObserver
import ru.belnolor.b2b.domain.interactor.SendRegisterToB2bRequestInteractor
import ru.belnolor.b2b.domain.mapper.B2bDtoMapper
import ru.belnolor.b2b.domain.repo.B2bRepo
import ru.belnolor.b2b.domain.repo.B2bRepoImpl

object B2bFeatureApiModule {
    fun createModule(): Module = module(createdAtStart = false) {

        // Created once, then reused for every later lookup.
        single<B2bApi> { get<Retrofit>().create(B2bApi::class.java) }

        // factory: each injection gets a new repo with its own new mapper.
        factory<B2bRepo> {
            B2bRepoImpl(
                get(),
                B2bDtoMapper(get()),
            )
        }

        factory<SendRegisterToB2bRequestInteractor> {
            SendRegisterToB2BRequestInteractorImpl(get())
        }

        single<ChangeUserTypeInteractor> {
            ChangeUserTypeInteractorImpl(get())
        }

        // Returns the single interactor above, so observers share the instance that changes the
        // user type; this compiles only because ChangeUserTypeInteractor is a
        // ChangeUserTypeObserver.
        factory<ChangeUserTypeObserver> {
            get<ChangeUserTypeInteractor>()
        }
    }
}
