/*
 * Provides the favourites data layer to Koin: an API made from the shared Retrofit instance, and
 * one repository built over it with mappers created inline.
 */
package ru.belnolor.favorites.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.favorites.data.api.FavoritesApi
import ru.belnolor.favorites.data.mapper.FavoriteAddressToDtoMapper
import ru.belnolor.favorites.data.mapper.FavoriteAddressToEntityMapper
import ru.belnolor.favorites.data.repo.FavoriteAddressesRepo
import ru.belnolor.favorites.domain.interactor.FavoriteAddressEventObserver

object FavoritesFeatureApiModule {

    /**
     * The repo is one instance, so the addresses it adds reach every observer of its events.
     */
    fun createModule(): Module = module {
        // Created once from the Retrofit instance that the container already holds.
        single<FavoritesApi> { get<Retrofit>().create(FavoritesApi::class.java) }
        // binds adds FavoriteAddressEventObserver as a second type for this single, so resolving
        // either type gives the same repository.
        single {
            FavoriteAddressesRepo(
                api = get(),
                entityMapper = FavoriteAddressToEntityMapper(typeMapper = get(), addressMapper = get()),
                dtoMapper = FavoriteAddressToDtoMapper(),
            )
        } binds arrayOf(FavoriteAddressEventObserver::class)
    }
}
