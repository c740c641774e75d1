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

    /**
     * The coordinator is resolved with TypeQualifier(RatingInfoPath::class). It must match the
     * qualifier NavigationDependencies registers, or resolution fails.
     */
    fun registerViewModel(
        module: Module
    ) = with(module) {
        // Callers must pass a RatingInfoStartParams as the injection parameter when requesting
        // this view model. Without it the destructuring fails. The three mappers and
        // RatingDestinationMapper are constructed inline, so each view model gets new instances.
        viewModel { (params: RatingInfoStartParams) ->
            RatingInfoViewModel(
                startParams = params,
                ratingInfoPayloadMapper = RatingInfoPayloadMapper(
                    gson = get(),
                    rentalDtoMapper = get(),
                    ratingAchievementDtoMapper = get(),
                    ratingChangeDtoMapper = get(),
                    discountDtoMapper = get()
                ),
                ratingGoalDetailsUiMapper = get(),
                discountInfoUiDataMapper = DiscountInfoUiDataMapper(
                    resourceManager = get()
                ),
                ratingGoalTargetVehicleUiMapper = RatingGoalTargetVehicleUiMapper(
                    resourceManager = get()
                ),
                ratingAchievementDetailUiMapper = get(),
                ratingChangeUiDataMapper = get(),
                ratingDestinationMapper = RatingDestinationMapper(),
                coordinator = get(qualifier = TypeQualifier(RatingInfoPath::class)),
                coroutineRunner = get()
            )
        }
    }
}
