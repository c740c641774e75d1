/*
 * Registers domain objects in a Koin module. The interactor and DTO mapper are factories, so each
 * lookup builds a new instance with its constructor arguments resolved by type.
 */
package ru.belnolor.profile_rating.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.profile_rating.data.analytics.ProfileRatingEvents
import ru.belnolor.profile_rating.data.interactor.ProfileRatingInteractor
import ru.belnolor.profile_rating.data.mapper.ProfileRatingDtoMapper

internal object DomainDependencies {

    fun Module.provideDomain(): KoinDefinition<ProfileRatingEvents> {
        factory {
            ProfileRatingInteractor(
                get(),
                get()
            )
        }

        factory {
            ProfileRatingDtoMapper(
                get(),
                get(),
                get(),
                get()
            )
        }

        // The events object is a single shared instance, and its definition is the value returned
        // to the caller.
        return single {
            ProfileRatingEvents()
        }
    }
}
