/*
 * Builds a Koin module for one widget details sheet, whose only definition is its view model
 * created with the given start params.
 */
package ru.belnolor.profile_rating.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.profile_rating.navigation.params.RatingWidgetDetailsStartParams
import ru.belnolor.profile_rating.presentation.common.mapper.RatingCommonUiDataMapper
import ru.belnolor.profile_rating.presentation.widget_details.RatingWidgetDetailsViewModel
import ru.belnolor.profile_rating.presentation.widget_details.mapper.RatingWidgetDetailsUiDataMapper

/** The widget details sheet's module, built with its start params. */
internal object RatingWidgetDetailsFeatureModule {

    fun bottomItem(startParams: RatingWidgetDetailsStartParams): Module = module {
        // A factory: each resolution creates a new view model tied to the captured start params,
        // so another widget id needs a new module from bottomItem.
        factory {
            // Arguments taken from get() are resolved by type when the view model is requested,
            // and a missing definition fails only then. The UI data mapper and its two mappers are
            // constructed here for each view model.
            RatingWidgetDetailsViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                startParams = startParams,
                uiDataMapper = RatingWidgetDetailsUiDataMapper(
                    resourceManager = get(),
                    bottomSheetHeaderUiDataMapper = BottomSheetHeaderUiDataMapper(),
                    ratingCommonUiDataMapper = RatingCommonUiDataMapper(),
                ),
                errorUiMapper = get(),
                profileRatingInteractor = get(),
                commonActionProcessor = get(),
                analytics = get(),
                profileRatingEvents = get(),
            )
        }
    }
}
