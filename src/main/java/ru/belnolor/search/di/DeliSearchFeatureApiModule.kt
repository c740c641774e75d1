/*
 * Registers the search feature's shared Koin definitions: the Retrofit-backed SearchApi, the
 * filter repositories and the interactors other search modules resolve. Definitions marked single
 * yield one instance per Koin context, so code asking for the observer and code asking for the
 * changer of active filters or tour regions receive the same object, while factories build a new
 * object on every lookup.
 */
package ru.belnolor.search.di

import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.belnolor_core.domain.PrefsQualifiers
import ru.belnolor.search.data.api.SearchApi
import ru.belnolor.search.data.interactor.ActiveFiltersInteractorImpl
import ru.belnolor.search.data.interactor.DeliSearchInteractor
import ru.belnolor.search.data.interactor.DelikTourRegionsInteractor
import ru.belnolor.search.data.repo.SelectedCarsModelsMigrationRepo
import ru.belnolor.search.data.repo.SelectedCarsModelsMigrationRepoImpl
import ru.belnolor.search.data.repo.UserFiltersRepo
import ru.belnolor.search.domain.interactor.ActiveFiltersChanger
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver
import ru.belnolor.search.domain.interactor.AutoChooseCarStateProvider
import ru.belnolor.search.domain.interactor.DelikTourRegionsObserver
import ru.belnolor.search.domain.interactor.DelikTourRegionsPublisher

internal object DeliSearchFeatureApiModule {

    fun createModule() = module {
        // Resolves a Retrofit instance registered elsewhere; the API proxy is created once and
        // reused.
        single { get<Retrofit>().create(SearchApi::class.java) }
        factory {
            DeliSearchInteractor(get(), get())
        } binds arrayOf(AutoChooseCarStateProvider::class)
        factory { UserFiltersRepo(get(PrefsQualifiers.searchPrefs()), get()) }
        // Both repositories take the preferences under the searchPrefs qualifier, so the migration
        // flags live beside the stored model sets they govern.
        factory<SelectedCarsModelsMigrationRepo> { SelectedCarsModelsMigrationRepoImpl(get(PrefsQualifiers.searchPrefs())) }
        single { ActiveFiltersInteractorImpl(get(), get(), get()) } binds arrayOf(ActiveFiltersObserver::class, ActiveFiltersChanger::class)
        single { DelikTourRegionsInteractor() } binds arrayOf(DelikTourRegionsObserver::class, DelikTourRegionsPublisher::class)
    }

}
