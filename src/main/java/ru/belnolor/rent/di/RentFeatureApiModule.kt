/*
 * Builds the rent feature's Koin module: a Gson setup for the rent Retrofit instance, the API, and
 * three singletons that share state. RentUpdateScheduler, RentStopFlowDataHolder and
 * RentInteractorImpl are each one instance bound under several interfaces, so the code that
 * observes rent or stop-flow data and the code that publishes it reach the same object. The
 * interactor takes the scheduler and the stop-flow holder from this module, while its mappers are
 * built inline and only their own dependencies come from Koin.
 */
package ru.belnolor.rent.di

import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.components.di.CommonTypedItemsAdapterProvider
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.rent.data.api.RentApi
import ru.belnolor.rent.data.dto.RentCarActionsModuleDto
import ru.belnolor.rent.data.dto.RentInfoDto
import ru.belnolor.rent.data.dto.book.RentBookInfoDto
import ru.belnolor.rent.data.dto.park.RentParkInfoDto
import ru.belnolor.rent.data.dto.review.RentReviewInfoDto
import ru.belnolor.rent.data.dto.ride.RentRideInfoDto
import ru.belnolor.rent.data.interactor.RentErrorHandlerImpl
import ru.belnolor.rent.data.interactor.RentInteractorImpl
import ru.belnolor.rent.data.interactor.RentStopFlowDataHolder
import ru.belnolor.rent.data.interactor.RentUpdateScheduler
import ru.belnolor.rent.data.mapper.ParkingDtoMapper
import ru.belnolor.rent.data.mapper.RentBlocksDtoMapper
import ru.belnolor.rent.data.mapper.RentCameraDtoMapper
import ru.belnolor.rent.data.mapper.RentCarActionsDtoMapper
import ru.belnolor.rent.data.mapper.RentCarMapper
import ru.belnolor.rent.data.mapper.RentResponseMapper
import ru.belnolor.rent.data.mapper.RentStopDtoMapper
import ru.belnolor.rent.data.mapper.RentTimerMutator
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentInteractor
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.rent.domain.interactor.RentStopFlowDataObserver
import ru.belnolor.rent.domain.interactor.RentStopFlowDataPublisher
import ru.belnolor.rent.domain.interactor.RentUpdateSchedulerPublisher
import ru.belnolor.rent.domain.interactor.RentUpdateTriggerObserver
import ru.belnolor.util.domain.InMemoryCache

/** The current rent: its API, the one holder that loads and keeps it, its polling and stop flow. */
object RentFeatureApiModule {

    /**
     * A JSON type of book, ride, park or review selects RentBookInfoDto, RentRideInfoDto,
     * RentParkInfoDto or RentReviewInfoDto, and a typed module tagged carActions becomes
     * RentCarActionsModuleDto, next to the common typed items. These factories are registered
     * under rentQualifier, the same qualifier the RentApi lookup uses.
     */
    fun createModule() = module {
        // The rent stage ("type") and the car actions module are polymorphic in the response.
        NetworkDependencies.register(
            module = this,
            qualifier = NetworkQualifiers.rentQualifier,
            adapterFactories = listOf(
                RuntimeTypeAdapterFactory.InstanceBuilder.of(RentInfoDto::class.java)
                    .registerSubtype(RentBookInfoDto::class.java, "book")
                    .registerSubtype(RentRideInfoDto::class.java, "ride")
                    .registerSubtype(RentParkInfoDto::class.java, "park")
                    .registerSubtype(RentReviewInfoDto::class.java, "review"),
                CommonTypedItemsAdapterProvider.createAdapterFactory()
                    .registerSubtype(RentCarActionsModuleDto::class.java, "carActions"),
            ),
        )
        // Uses the Retrofit instance under rentQualifier, the qualifier the adapter factories
        // above were registered with.
        single<RentApi> { get<Retrofit>(NetworkQualifiers.rentQualifier).create(RentApi::class.java) }

        // One scheduler instance: RentInteractorImpl schedules through it, and other code reads it
        // as RentUpdateTriggerObserver or RentUpdateSchedulerPublisher. Its allow flag lives in a
        // fresh InMemoryCache, and its publisher has one extra buffer slot, so one trigger can
        // wait for a busy collector without suspending the sender.
        single {
            RentUpdateScheduler(
                coroutineRunner = get(),
                allowSchedulerCache = InMemoryCache(),
                tickerProvider = get(),
                updatePublisher = MutableSharedFlow(extraBufferCapacity = 1),
            )
        } binds arrayOf(RentUpdateTriggerObserver::class, RentUpdateSchedulerPublisher::class)

        // One stop-flow holder: RentInteractorImpl writes parking data and the finished state into
        // it, and readers see them through RentStopFlowDataObserver.
        single { RentStopFlowDataHolder() } binds arrayOf(RentStopFlowDataObserver::class, RentStopFlowDataPublisher::class)

        // One interactor bound as RentInteractor, RentObserver and RentPublisher, so loads,
        // observation and outside publishes share one kept rent. The car actions mapper is handed
        // to RentBlocksDtoMapper inside RentResponseMapper.
        single {
            RentInteractorImpl(
                api = get(),
                rentMapper = RentResponseMapper(
                    carFeaturesMapper = get(),
                    buttonMapper = get(),
                    blocksMapper = RentBlocksDtoMapper(get(), RentCarActionsDtoMapper(get(), get(), get())),
                    resourceManager = get(),
                    carMapper = RentCarMapper(get()),
                    headerAdditionalMapper = get(),
                    actionMapper = get(),
                    gson = get(),
                    geoZoneMapper = get(),
                ),
                stopMapper = RentStopDtoMapper(get(), get(), get()),
                cameraMapper = RentCameraDtoMapper(get()),
                parkingMapper = ParkingDtoMapper(),
                timerMutator = RentTimerMutator(get()),
                timeProvider = get(),
                updateScheduler = get(),
                stopFlowDataPublisher = get(),
                fieldSerializer = get(),
            )
        } binds arrayOf(RentInteractor::class, RentObserver::class, RentPublisher::class)

        single<RentErrorHandler> { RentErrorHandlerImpl(get()) }
    }
}
