/*
 * Declares for Koin how the packages sheet's repository and view model are built. The repository
 * comes from the Retrofit held under the constructor qualifier. The view model receives its start
 * params at resolution time. Its two mappers are assembled right here, while every other
 * dependency is resolved from the graph.
 */
package ru.belnolor.constructor_booking.di

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.constructor.data.ConstructorItemsAdapterProvider
import ru.belnolor.constructor.data.mapper.ConstructorOptionGroupDtoMapper
import ru.belnolor.constructor.presentation.mapper.ConstructorOptionsUiDataMapper
import ru.belnolor.constructor_booking.data.analytics.ConstructorBookingEvents
import ru.belnolor.constructor_booking.data.api.ConstructorBookingApi
import ru.belnolor.constructor_booking.data.repo.ConstructorBookingRepo
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.constructor_booking.presentation.ConstructorBookingViewModel
import ru.belnolor.constructor_booking.presentation.mapper.ConstructorBookingDataMapper
import ru.belnolor.constructor_booking.presentation.mapper.ConstructorBookingUiDataMapper
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.gson.GsonProvider

/**
 * The packages sheet: its API on the constructor's Retrofit and a Gson that knows the options
 * group, so the details payload keeps it.
 */
object ConstructorBookingFeatureModule {

    /**
     * Returns a new module on each call; the fragment keeps one per instance behind a lazy.
     */
    fun createModule() = module {
        // factory rather than single, so each resolution builds a new repository and calls create
        // for a new API proxy.
        factory {
            ConstructorBookingRepo(get<Retrofit>(NetworkQualifiers.constructorQualifier).create(ConstructorBookingApi::class.java))
        }
        // The destructured parameter must be passed with parametersOf, otherwise resolution fails.
        // The fragment passes the params read from its arguments. The option and prolong
        // publishers resolve to the single instances bound in the API module, so that module must
        // also be loaded.
        factory { (params: ConstructorBookingStartParams) ->
            ConstructorBookingViewModel(
                coroutineRunner = get(),
                dispatchers = get(),
                repo = get(),
                startParams = params,
                uiDataMapper = ConstructorBookingUiDataMapper(get(), get(), get<ConstructorOptionsUiDataMapper>(), get(), get()),
                dataMapper = ConstructorBookingDataMapper(
                    gson = get<GsonProvider>().createGson(listOf(ConstructorItemsAdapterProvider.createAdapterFactory()), false),
                    detailsDtoMapper = get(),
                    moduleDtoMapper = get(),
                    buttonDtoMapper = get(),
                    optionGroupMapper = get<ConstructorOptionGroupDtoMapper>(),
                ),
                errorMapper = get(),
                optionPublisher = get(),
                prolongPublisher = get(),
                detailsActionObserver = get(),
                actionProcessor = get(),
                analytics = get(),
                events = ConstructorBookingEvents(),
            )
        }
    }
}
