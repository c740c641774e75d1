/*
 * Registers with a Koin module the mappers, marker builders and workers that produce map markers
 * for cars, regions, gas stations and points of interest. declareDefinitions adds the definitions
 * to the module it is given. Koin then builds each one lazily on first request, resolving every
 * get() against the other definitions in the container. Most entries are singletons, so their
 * inner builders and caches live as long as the container. The two data builders are factories, so
 * a new one is made on each request.
 */
package ru.belnolor.cars.di.dependencies

import ru.belnolor.util.domain.InMemoryCache
import android.content.Context
import org.koin.core.module.Module
import ru.belnolor.cars.R
import ru.belnolor.cars.presentation.builder.CarDotMarkerBuilder
import ru.belnolor.cars.presentation.builder.CarHighlightMarkerBuilder
import ru.belnolor.cars.presentation.builder.CarLocationMarkerBuilder
import ru.belnolor.cars.presentation.builder.CarLockMarkerBuilder
import ru.belnolor.cars.presentation.builder.CarModelMarkerMultipleIconsBuilder
import ru.belnolor.cars.presentation.builder.CarOptionLabelIconBuilder
import ru.belnolor.cars.presentation.builder.CarPreviewMarkerBuilder
import ru.belnolor.cars.presentation.builder.CarTitleLabelIconBuilder
import ru.belnolor.cars.presentation.builder.PoiMarkerBuilder
import ru.belnolor.cars.presentation.builder.RegionMarkerBuilder
import ru.belnolor.cars.presentation.builder.RouteInfoMarkerBuilder
import ru.belnolor.cars.presentation.data.PoiFrame
import ru.belnolor.cars.presentation.mapper.CarHighlightMapper
import ru.belnolor.cars.presentation.mapper.CarMapObjectMapper
import ru.belnolor.cars.presentation.mapper.CarMarkerTypeDataMapper
import ru.belnolor.cars.presentation.mapper.CarMarkerZoomTypesMapper
import ru.belnolor.cars.presentation.mapper.CarsMarkersDataBuilder
import ru.belnolor.cars.presentation.mapper.GasStationsMapper
import ru.belnolor.cars.presentation.mapper.PoiMarkersDataBuilder
import ru.belnolor.cars.presentation.mapper.model_markers.CarMapModelMarkerMultipleIconMapper
import ru.belnolor.cars.presentation.worker.CarsHighlightMarkersMutator
import ru.belnolor.cars.presentation.worker.CarsHighlightMarkersWorker
import ru.belnolor.cars.presentation.worker.CarsMapDataWorker
import ru.belnolor.cars.presentation.worker.CarsMarkersMutator
import ru.belnolor.cars.presentation.worker.GasStationsMarkersWorker
import ru.belnolor.cars.presentation.worker.PoiMarkersWorker
import ru.belnolor.cars.presentation.worker.RegionsMarkersWorker
import ru.belnolor.util.domain.ResourceManager

internal object MapObjectsDependencies {

    /**
     * Only adds definitions. It must run while the module is being built, before anything asks
     * Koin for these types.
     */
    fun declareDefinitions(module: Module) = with(module) {

        single {
            // The builders passed inline are created once, here, and belong only to this mapper.
            // They are not registered, so no other definition can get() them.
            CarMapObjectMapper(
                get(),
                CarDotMarkerBuilder(get(), get()),
                CarPreviewMarkerBuilder(get(), get(), get()),
                CarLockMarkerBuilder(get()),
                CarLocationMarkerBuilder(get()),
                RouteInfoMarkerBuilder(get()),
                run {
                    // Dependencies are resolved before the icons builder is created
                    val resourceManager: ResourceManager = get()
                    val titleLabelIconBuilder: CarTitleLabelIconBuilder = get()
                    val optionLabelIconBuilder: CarOptionLabelIconBuilder = get()
                    // The label icon builders are shared singletons from this module, but the
                    // model marker builder is private to this mapper.
                    val modelMarkerBuilder = CarModelMarkerMultipleIconsBuilder(get())
                    CarMapModelMarkerMultipleIconMapper(
                        resourceManager,
                        modelMarkerBuilder,
                        titleLabelIconBuilder,
                        optionLabelIconBuilder,
                        get()
                    )
                }
            )
        }

        single { CarTitleLabelIconBuilder(get(), get()) }

        single { CarOptionLabelIconBuilder(get(), get(), get()) }

        // The cache, the type mapper and the mutator are created inline, so this worker's cache is
        // its own and is not shared with other workers.
        single { CarsMapDataWorker(InMemoryCache(), CarMarkerTypeDataMapper(CarMarkerZoomTypesMapper(get())), CarsMarkersMutator()) }

        // Each get() returns a new builder, so no state carries over between callers.
        factory { CarsMarkersDataBuilder(get(), get(), get()) }

        single { RegionsMarkersWorker(RegionMarkerBuilder(get())) }

        single { GasStationsMarkersWorker(GasStationsMapper(get()), get()) }

        factory {
            // The first dimension is read as whole pixels with getDimensionPixelSize, and the
            // second as a float with getDimension. Both are read again from the Context's
            // resources every time a builder is made.
            PoiMarkersDataBuilder(
                PoiMarkerBuilder(get(), get(), get()),
                get<Context>().resources.getDimensionPixelSize(R.dimen.d),
                get<Context>().resources.getDimension(R.dimen.k),
                get()
            )
        }

        // The two caches are separate instances, so entries stored in one are never visible in the
        // other.
        single { PoiMarkersWorker(InMemoryCache(), InMemoryCache(), PoiFrame(), get()) }

        single { CarsHighlightMarkersWorker(get(), get(), get(), get(), InMemoryCache(), CarsHighlightMarkersMutator()) }

        // The highlight marker builder is owned by this singleton mapper alone.
        single { CarHighlightMapper(CarHighlightMarkerBuilder(get(), get(), get())) }
    }

}
