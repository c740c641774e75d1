/*
 * Registers the rating info view model into a given Koin module, wiring payload parsing, UI
 * mappers, the qualified coordinator and a coroutine runner into it.
 */
package ru.belnolor.rating.di.info_dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

import ru.belnolor.rating.data.mapper.RatingInfoPayloadMapper
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.rating.navigation.path.RatingInfoPath
import ru.belnolor.rating.presentation.details.RatingInfoViewModel
import ru.belnolor.rating.presentation.details.mapper.DiscountInfoUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingDestinationMapper
import ru.belnolor.rating.presentation.details.mapper.RatingGoalTargetVehicleUiMapper

internal object PresentationDependencies {

    fun registerViewModel(
        module: Module
    ) = with(module) {
        // Start params are destructured from the parameters given when the view model is
        // requested, so callers must pass a RatingInfoStartParams. The payload, discount, target
        // vehicle and destination mappers are built here for each instance, while the rest come
        // from the container. The coordinator lookup uses the same RatingInfoPath type qualifier
        // that NavigationDependencies registers it under; without that qualifier this lookup would
        // not match that definition.
        viewModel { (params: RatingInfoStartParams) ->
            RatingInfoViewModel(
                params = params,
                payloadMapper = RatingInfoPayloadMapper(
                    gson = get(),
                    goalDtoMapper = get(),
                    achievementDtoMapper = get(),
                    changesDtoMapper = get(),
                    discountDtoMapper = get()
                ),
                goalDetailMapper = get(),
                discountMapper = DiscountInfoUiDataMapper(
                    resourceManager = get()
                ),
                goalVehicleMapper = RatingGoalTargetVehicleUiMapper(
                    resourceManager = get()
                ),
                achievementDetailMapper = get(),
                changeMapper = get(),
                destinationMapper = RatingDestinationMapper(),
                coordinator = get(qualifier = TypeQualifier(RatingInfoPath::class)),
                coroutineRunner = get()
            )
        }
    }
}
