/*
 * Builds a Koin module for one rating changes sheet, whose only definition is the sheet's view
 * model created with the given start params.
 */
package ru.belnolor.profile_rating.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.profile_rating.navigation.params.RatingChangesStartParams
import ru.belnolor.profile_rating.presentation.common.mapper.RatingCommonUiDataMapper
import ru.belnolor.profile_rating.presentation.rating_changes.RatingChangesViewModel
import ru.belnolor.profile_rating.presentation.rating_changes.mapper.RatingChangesUiDataMapper

/** The rating changes sheet's module, built with its start params. */
internal object RatingChangesFeatureModule {

    fun createModule(startParams: RatingChangesStartParams): Module = module {
        // A factory, so each resolution yields a new view model. The start params are captured
        // here, so each sheet needs its own module.
        factory {
            // Each get() is resolved by type when the view model is requested and fails then if
            // nothing provides it. The UI data mapper and its two mappers are built directly here.
            RatingChangesViewModel(
                coroutineRunner = get(),
                startParams = startParams,
                dtoMapper = get(),
                uiDataMapper = RatingChangesUiDataMapper(
                    resourceManager = get(),
                    actionButtonUiBlockMapper = get(),
                    bottomSheetHeaderUiDataMapper = BottomSheetHeaderUiDataMapper(),
                    ratingCommonUiDataMapper = RatingCommonUiDataMapper(),
                ),
                dialogStatePublisher = get(),
                commonActionProcessor = get(),
            )
        }
    }
}
