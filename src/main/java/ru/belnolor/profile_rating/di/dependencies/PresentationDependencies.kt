/*
 * Registers presentation objects in a Koin module. The rating details view model is built per
 * lookup from caller-supplied start parameters plus graph dependencies. Its UI data mapper and
 * onboarding interactor are constructed inline, so they are not registered and each view model
 * gets its own copies.
 */
package ru.belnolor.profile_rating.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.belnolor.profile_rating.domain.interactor.AnimationOnboardingInteractor
import ru.belnolor.profile_rating.navigation.ProfileRatingPath
import ru.belnolor.profile_rating.navigation.params.RatingDetailsStartParams
import ru.belnolor.profile_rating.presentation.common.mapper.RatingCommonUiDataMapper
import ru.belnolor.profile_rating.presentation.rating_details.RatingDetailsViewModel
import ru.belnolor.profile_rating.presentation.rating_details.mapper.RatingDetailsUiDataMapper

internal object PresentationDependencies {

    fun Module.providePresentation(): KoinDefinition<RatingCommonUiDataMapper> {
        // The params must be passed at lookup, for example through parametersOf. The get()
        // arguments are resolved by the types of the constructor's positional parameters, so any
        // change to that constructor's order must be mirrored here. named<ProfileRatingPath>()
        // yields the same TypeQualifier that NavigationDependencies uses for the coordinator.
        factory { (params: RatingDetailsStartParams) ->
            RatingDetailsViewModel(
                params,
                get(),
                get(),
                get(),
                get(named<ProfileRatingPath>()),
                RatingDetailsUiDataMapper(
                    get(),
                    get(),
                    get()
                ),
                get(),
                AnimationOnboardingInteractor(
                    get()
                ),
                get(),
                get(),
                get()
            )
        }

        // The common mapper factory has no dependencies, and its definition is the value returned.
        return factory {
            RatingCommonUiDataMapper()
        }
    }
}
