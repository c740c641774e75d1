/*
 * Registers how to build the car info repository. The API client and the shared mappers come from
 * the container, while the feature's response, tariff, tips, query and zoom mappers are
 * constructed inline inside the definition. The mappers nest: the tips mapper feeds the info
 * response mapper, and the tariffs mapper feeds the tariffs response mapper.
 */
package ru.belnolor.car.di.info.dependencies

import org.koin.core.module.Module
import ru.belnolor.address.data.mapper.AddressDtoMapper
import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.data.mapper.CarDtoMapper
import ru.belnolor.car.data.mapper.CarQueryMapper
import ru.belnolor.car.data.mapper.info.CarInfoResponseMapper
import ru.belnolor.car.data.mapper.info.CarInfoTariffsMapper
import ru.belnolor.car.data.mapper.info.CarInfoZoomMapper
import ru.belnolor.car.data.mapper.info.CarTariffsResponseMapper
import ru.belnolor.car.data.mapper.info.CarTipsDtoMapper
import ru.belnolor.car.data.repo.CarInfoRepo
import ru.belnolor.cars.data.mapper.CarFeaturesDtoMapper
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.BackgroundDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.OldBadgeDtoMapper
import ru.belnolor.map_new.presentation.mapper.ZoomLevelMapper

internal object DomainDependencies {

    /**
     * Declared as a factory, so every lookup of CarInfoRepo creates a new repository together with
     * a new set of the inline mappers; nothing constructed here is shared between two
     * repositories.
     */
    fun Module.registerCarInfoRepo() = factory {
        // ModuleDtoMapper is looked up twice, once for the tariffs mapper and once for the
        // response mapper; whether both receive one instance depends on that mapper's own
        // definition.
        CarInfoRepo(
            carApi = get<CarApi>(),
            infoResponseMapper = CarInfoResponseMapper(
                featuresMapper = get<CarFeaturesDtoMapper>(),
                carDtoMapper = get<CarDtoMapper>(),
                tipsMapper = CarTipsDtoMapper(
                    get<BackgroundDtoMapper>(),
                    get<ActionDtoMapper>()
                )
            ),
            modulesResponseMapper = CarTariffsResponseMapper(
                tariffsMapper = CarInfoTariffsMapper(
                    get<AddressDtoMapper>(),
                    get<ModuleDtoMapper>(),
                    get<OldBadgeDtoMapper>(),
                    get<JsonReader>(),
                    get<AnalyticsEventsMapper>()
                ),
                moduleDtoMapper = get<ModuleDtoMapper>()
            ),
            moduleQueryMapper = CarQueryMapper(),
            carInfoZoomMapper = CarInfoZoomMapper(get<ZoomLevelMapper>())
        )
    }
}
