/*
 * Builds the Koin module that wires the cars map feature: the network API, a set of shared state
 * holders and interactors, and the DTO mappers they use. Most state objects are declared as single
 * and bound with binds to both an observer and a publisher interface, so one component writes to
 * the same instance that others read from. Dependencies given as get() are resolved lazily, when
 * the owning single is first requested, so every type they name must be declared in this or
 * another loaded module by then.
 */
package ru.belnolor.cars.di

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.dsl.binds
import org.koin.dsl.module

import retrofit2.Retrofit

import ru.belnolor.cars.data.api.CarsApi
import ru.belnolor.cars.data.interactor.CarFocusStateHolder
import ru.belnolor.cars.data.interactor.CarsClassesInteractor
import ru.belnolor.cars.data.interactor.CarsCoversInteractor
import ru.belnolor.cars.data.interactor.CarsHighlightUpdateAllowingInteractor
import ru.belnolor.cars.data.interactor.CarsHighlightUpdateTriggerInteractor
import ru.belnolor.cars.data.interactor.CarsInteractor
import ru.belnolor.cars.data.interactor.CarsLoadAreaInteractor
import ru.belnolor.cars.data.interactor.CarsMapActionsStateHolder
import ru.belnolor.cars.data.interactor.CarsMapBlockersInteractor
import ru.belnolor.cars.data.interactor.CarsMapCameraStateHolder
import ru.belnolor.cars.data.interactor.CarsMapDeeplinkStateHolder
import ru.belnolor.cars.data.interactor.CarsMapLocationStateInteractor
import ru.belnolor.cars.data.interactor.CarsMapUpdateAllowingInteractor
import ru.belnolor.cars.data.interactor.CarsMapViewStateInteractor
import ru.belnolor.cars.data.interactor.CarsModelsInteractor
import ru.belnolor.cars.data.interactor.CarsOptionsInteractor
import ru.belnolor.cars.data.interactor.CarsUpdateScheduler
import ru.belnolor.cars.data.interactor.FreeCarsModeInteractor
import ru.belnolor.cars.data.interactor.MapControlsDataInteractor
import ru.belnolor.cars.data.interactor.MapReadyStateHolder
import ru.belnolor.cars.data.interactor.RentMapUpdatesInteractor
import ru.belnolor.cars.data.interactor.StartAppBlockerStepInteractor
import ru.belnolor.cars.data.interactor.car_highlights.CarsHighlightInteractorImpl
import ru.belnolor.cars.data.mapper.CarBasicDtoMapper
import ru.belnolor.cars.data.mapper.CarBasicDtoMapperImpl
import ru.belnolor.cars.data.mapper.CarFeaturesDtoMapper
import ru.belnolor.cars.data.mapper.CarFeaturesDtoMapperImpl
import ru.belnolor.cars.data.mapper.CarInfoHeaderDtoMapper
import ru.belnolor.cars.data.mapper.CarInfoHeaderDtoMapperImpl
import ru.belnolor.cars.data.mapper.CarsDtoMapper
import ru.belnolor.cars.data.mapper.MapAreaBoundsDtoMapper
import ru.belnolor.cars.data.mapper.highlights.CarsHighlightDtoMapper
import ru.belnolor.cars.data.repo.CarsRepo
import ru.belnolor.cars.di.dependencies.MapObjectsDependencies
import ru.belnolor.cars.domain.entity.MapControlsData
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarFocusPublisher
import ru.belnolor.cars.domain.interactor.CarHighlightInteractor
import ru.belnolor.cars.domain.interactor.CarsClassesObserver
import ru.belnolor.cars.domain.interactor.CarsClassesPublisher
import ru.belnolor.cars.domain.interactor.CarsCoversLoader
import ru.belnolor.cars.domain.interactor.CarsCoversObserver
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateAllowingObserver
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateAllowingPublisher
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateTriggerObserver
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateTriggerPublisher
import ru.belnolor.cars.domain.interactor.CarsLoadAreaObserver
import ru.belnolor.cars.domain.interactor.CarsLoadAreaPublisher
import ru.belnolor.cars.domain.interactor.CarsMapActionsObserver
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.cars.domain.interactor.CarsMapBlockersObserver
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsMapCameraPublisher
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkObserver
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkPublisher
import ru.belnolor.cars.domain.interactor.CarsMapLocationStateObserver
import ru.belnolor.cars.domain.interactor.CarsMapLocationStatePublisher
import ru.belnolor.cars.domain.interactor.CarsMapUpdateAllowingObserver
import ru.belnolor.cars.domain.interactor.CarsMapUpdateAllowingPublisher
import ru.belnolor.cars.domain.interactor.CarsMapViewStateObserver
import ru.belnolor.cars.domain.interactor.CarsMapViewStatePublisher
import ru.belnolor.cars.domain.interactor.CarsModelsObserver
import ru.belnolor.cars.domain.interactor.CarsModelsPublisher
import ru.belnolor.cars.domain.interactor.CarsObserver
import ru.belnolor.cars.domain.interactor.CarsOptionsObserver
import ru.belnolor.cars.domain.interactor.CarsOptionsPublisher
import ru.belnolor.cars.domain.interactor.CarsPublisher
import ru.belnolor.cars.domain.interactor.CarsUpdateSchedulerPublisher
import ru.belnolor.cars.domain.interactor.CarsUpdateTriggerObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModePublisher
import ru.belnolor.cars.domain.interactor.MapControlsDataObserver
import ru.belnolor.cars.domain.interactor.MapControlsDataPublisher
import ru.belnolor.cars.domain.interactor.MapReadyStateObserver
import ru.belnolor.cars.domain.interactor.MapReadyStatePublisher
import ru.belnolor.cars.domain.interactor.RentMapUpdatesObserver
import ru.belnolor.cars.domain.interactor.RentMapUpdatesPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepObserver
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.util.domain.InMemoryCache

object CarsFeatureApiModule {

    /**
     * Returns a fresh Module on each call; loading two of them into one Koin context would declare
     * every definition twice.
     */
    fun createModule() = module {
        // Passes the module being built, so the definitions declared there land in this same
        // module alongside the ones below.
        MapObjectsDependencies.declareDefinitions(this)

        // Retrofit comes from another module; create produces the CarsApi implementation once, and
        // every get() of CarsApi here shares it.
        single<CarsApi> { get<Retrofit>().create(CarsApi::class.java) }

        // Registered under both interfaces, so whatever is published through
        // CarsMapActionsPublisher is seen by anyone holding CarsMapActionsObserver.
        single {
            CarsMapActionsStateHolder()
        } binds arrayOf(CarsMapActionsObserver::class, CarsMapActionsPublisher::class)

        // The six state flows all start at null, so observers see an empty state until something
        // is published; a StateFlow also skips a value equal to the current one.
        single {
            CarFocusStateHolder(
                MutableStateFlow(null),
                MutableStateFlow(null),
                MutableStateFlow(null),
                MutableStateFlow(null),
                MutableStateFlow(null),
                MutableStateFlow(null),
            )
        } binds arrayOf(CarFocusObserver::class, CarFocusPublisher::class)

        // CarsRepo and CarsDtoMapper are built inline rather than registered, so they cannot be
        // injected elsewhere and exist only inside this one CarsInteractor.
        single {
            // Most of these named arguments are publishers and observers declared further down in
            // this module; order of declaration does not matter because nothing is resolved until
            // CarsInteractor is first requested.
            CarsInteractor(
                repo = CarsRepo(
                    api = get(),
                    dtoMapper = CarsDtoMapper(get(), get(), get(), get()),
                ),
                modelsPublisher = get(),
                classesPublisher = get(),
                optionsPublisher = get(),
                dispatchersProvider = get(),
                activeFiltersObserver = get(),
                mapCameraObserver = get(),
                loadAreaPublisher = get(),
                rentObserver = get(),
                freeCarsModeObserver = get(),
                updateScheduler = get(),
                mapControlsDataPublisher = get(),
            )
        } binds arrayOf(CarsObserver::class, CarsPublisher::class)

        single {
            CarsMapCameraStateHolder()
        } binds arrayOf(CarsMapCameraPublisher::class, CarsMapCameraObserver::class)

        single {
            CarsMapLocationStateInteractor()
        } binds arrayOf(CarsMapLocationStatePublisher::class, CarsMapLocationStateObserver::class)

        single {
            CarsMapBlockersInteractor()
        } binds arrayOf(CarsMapBlockersObserver::class, CarsMapBlockersPublisher::class)

        single {
            StartAppBlockerStepInteractor()
        } binds arrayOf(StartAppBlockerStepObserver::class, StartAppBlockerStepPublisher::class)

        // Declared only under CarHighlightInteractor with no binds, so asking Koin for
        // CarsHighlightInteractorImpl by its own type finds no definition.
        single<CarHighlightInteractor> {
            // With replay 0 and an unbounded extra buffer, emitting into highlightsFlow never
            // suspends, and values emitted while nobody is collecting are dropped rather than
            // delivered later.
            CarsHighlightInteractorImpl(
                api = get(),
                dispatchers = get(),
                mapper = CarsHighlightDtoMapper(
                    gson = get(),
                    resourceManager = get(),
                    mapAreaBoundsDtoMapper = get(),
                ),
                cameraObserver = get(),
                highlightsFlow = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
            )
        }

        // Same single-instance, two-interface pattern: the allowing flag is written and read
        // through one shared object.
        single {
            CarsHighlightUpdateAllowingInteractor()
        } binds arrayOf(CarsHighlightUpdateAllowingObserver::class, CarsHighlightUpdateAllowingPublisher::class)

        // Because of the unbounded buffer, trigger emissions never wait on a slow collector, but a
        // subscriber that attaches late does not get earlier triggers.
        single {
            CarsHighlightUpdateTriggerInteractor(
                trigger = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
            )
        } binds arrayOf(CarsHighlightUpdateTriggerObserver::class, CarsHighlightUpdateTriggerPublisher::class)

        // factory rather than single: each get() of these mappers builds a new instance, so they
        // should hold no state that callers expect to share.
        factory { MapAreaBoundsDtoMapper() }
        factory<CarBasicDtoMapper> { CarBasicDtoMapperImpl() }
        // The one get() here is resolved by the constructor's parameter type when each new
        // CarFeaturesDtoMapperImpl is made.
        factory<CarFeaturesDtoMapper> { CarFeaturesDtoMapperImpl(get()) }
        factory<CarInfoHeaderDtoMapper> { CarInfoHeaderDtoMapperImpl() }

        // Map view state goes through one shared instance, written through the publisher and read
        // through the observer.
        single {
            CarsMapViewStateInteractor()
        } binds arrayOf(CarsMapViewStateObserver::class, CarsMapViewStatePublisher::class)

        // CarsInteractor receives this instance as modelsPublisher, so models it publishes reach
        // every CarsModelsObserver.
        single {
            CarsModelsInteractor()
        } binds arrayOf(CarsModelsPublisher::class, CarsModelsObserver::class)

        // Same wiring as models: CarsInteractor publishes classes here as classesPublisher.
        single {
            CarsClassesInteractor()
        } binds arrayOf(CarsClassesPublisher::class, CarsClassesObserver::class)

        // Same wiring again: CarsInteractor receives this as optionsPublisher.
        single {
            CarsOptionsInteractor()
        } binds arrayOf(CarsOptionsPublisher::class, CarsOptionsObserver::class)

        single {
            CarsMapUpdateAllowingInteractor()
        } binds arrayOf(CarsMapUpdateAllowingObserver::class, CarsMapUpdateAllowingPublisher::class)

        // The load area starts as null until CarsInteractor, which takes this as
        // loadAreaPublisher, sets one.
        single {
            CarsLoadAreaInteractor(
                publisher = MutableStateFlow(null),
            )
        } binds arrayOf(CarsLoadAreaObserver::class, CarsLoadAreaPublisher::class)

        // Unlike the null-initialised flows, this one starts from MapControlsData.initial(), so an
        // observer always has controls data to read at once.
        single {
            MapControlsDataInteractor(
                publisher = MutableStateFlow(MapControlsData.initial()),
            )
        } binds arrayOf(MapControlsDataPublisher::class, MapControlsDataObserver::class)

        single {
            FreeCarsModeInteractor()
        } binds arrayOf(FreeCarsModeObserver::class, FreeCarsModePublisher::class)

        // Both rent flags start as false, so until something is published, observers see the
        // not-in-rent and in-rent updates as both off.
        single {
            RentMapUpdatesInteractor(
                noRentPublisher = MutableStateFlow(false),
                inRentPublisher = MutableStateFlow(false),
            )
        } binds arrayOf(RentMapUpdatesObserver::class, RentMapUpdatesPublisher::class)

        // Map readiness is published and observed through this one shared instance.
        single {
            MapReadyStateHolder()
        } binds arrayOf(MapReadyStatePublisher::class, MapReadyStateObserver::class)

        // imagePreLoader is the only injected dependency; update requests go into an unbounded
        // shared flow, so a request made with no collector attached is lost.
        single {
            CarsCoversInteractor(
                coversUpdateRequestState = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE),
                imagePreLoader = get(),
            )
        } binds arrayOf(CarsCoversLoader::class, CarsCoversObserver::class)

        // allowCache and delayCache are two separate InMemoryCache objects, so entries put in one
        // are never visible through the other.
        single {
            // Bound to its own class as well as both interfaces, so all three lookups return this
            // same scheduler, including the updateScheduler that CarsInteractor receives.
            CarsUpdateScheduler(
                runner = get(),
                tickerProvider = get(),
                updatePublisher = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE),
                allowCache = InMemoryCache(),
                delayCache = InMemoryCache()
            )
        } binds arrayOf(
            CarsUpdateScheduler::class,
            CarsUpdateTriggerObserver::class,
            CarsUpdateSchedulerPublisher::class
        )

        // Deeplink events use a shared flow with no replay, so a deeplink published before any
        // observer collects is not replayed to it.
        single {
            CarsMapDeeplinkStateHolder(
                publisher = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE),
            )
        } binds arrayOf(CarsMapDeeplinkPublisher::class, CarsMapDeeplinkObserver::class)
    }
}
