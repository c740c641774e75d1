/*
 * Registers the address feature's Koin definitions: Retrofit-created API clients, mappers,
 * interactors with their repositories, and one shared search interactor. createModule hands a
 * fresh module block to defineBeans, so every definition ends up in a single Module. Nothing is
 * built at load time; each lambda runs when its type is first requested. Types fetched with get()
 * but not declared here, such as Retrofit, must be declared in another module loaded into the same
 * container, or resolution fails at that point.
 */
package ru.belnolor.address.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.address.data.api.AddressApi
import ru.belnolor.address.data.api.GeocodeApi
import ru.belnolor.address.data.interactor.AddressInfoInteractorImpl
import ru.belnolor.address.data.interactor.AddressRestrictionValidator
import ru.belnolor.address.data.interactor.AddressSearchInteractor
import ru.belnolor.address.data.interactor.GetAddressSuggestionsInteractorImpl
import ru.belnolor.address.data.mapper.AddressDtoMapper
import ru.belnolor.address.data.mapper.AddressDtoMapperImpl
import ru.belnolor.address.data.mapper.AddressEntityMapper
import ru.belnolor.address.data.mapper.AddressTipsEntityMapper
import ru.belnolor.address.data.mapper.FavoriteTypeMapper
import ru.belnolor.address.data.mapper.SuggestionsEntityMapper
import ru.belnolor.address.data.repo.AddressRepoImpl
import ru.belnolor.address.data.repo.GeocodeRepoImpl
import ru.belnolor.address.domain.interactor.AddressInfoInteractor
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.domain.interactor.AddressSearchPublisher
import ru.belnolor.address.domain.interactor.GetAddressSuggestionsInteractor
import ru.belnolor.address.presentation.common.mapper.AddressSuggestionsUiDataMapper
import ru.belnolor.address.presentation.common.mapper.FavoriteSpecialAddressUiDataMapper

object AddressFeatureApiModule {

    /**
     * Each call returns a new Module object, so loading it twice registers the same definitions
     * twice.
     */
    fun createModule(): Module {
        return module {
            defineBeans(this)
        }
    }

    private fun defineBeans(module: Module) {
        with(module) {
            // Declared as single, so the Retrofit proxy is created once per container, on first
            // request.
            single<GeocodeApi> { get<Retrofit>().create(GeocodeApi::class.java) }
            single<AddressApi> { get<Retrofit>().create(AddressApi::class.java) }
            // Declared as factory, so each injection point gets a new instance.
            factory { FavoriteTypeMapper() }
            factory { SuggestionsEntityMapper(get()) }
            // The GeocodeRepoImpl is built inline rather than registered, so it can only be
            // reached through this interactor, and each interactor gets its own repository.
            factory<AddressInfoInteractor> {
                AddressInfoInteractorImpl(
                    geocodeRepo = GeocodeRepoImpl(
                        geocodeApi = get(),
                        addressMapper = AddressEntityMapper(get()),
                        coordinatesMapper = get()
                    )
                )
            }
            // As above, AddressRepoImpl and its AddressTipsEntityMapper exist only inside this
            // interactor and are rebuilt with every new instance.
            factory<GetAddressSuggestionsInteractor> {
                GetAddressSuggestionsInteractorImpl(
                    addressRepo = AddressRepoImpl(
                        addressApi = get(),
                        suggestionsMapper = get(),
                        tipsMapper = AddressTipsEntityMapper(get(), get())
                    )
                )
            }
            factory { AddressSuggestionsUiDataMapper(FavoriteSpecialAddressUiDataMapper(get()), get()) }
            factory<AddressDtoMapper> { AddressDtoMapperImpl(get()) }

            // One AddressSearchInteractor instance is also bound to both interfaces, so code that
            // asks for either one receives the same object and its state.
            single {
                AddressSearchInteractor()
            } binds arrayOf(AddressSearchObserver::class, AddressSearchPublisher::class)

            factory { AddressRestrictionValidator() }
        }
    }
}
