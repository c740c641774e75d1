package ru.belnolor.profile_rating.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.profile_rating.data.ProfileRatingItemsAdapterProvider
import ru.belnolor.profile_rating.data.api.ProfileRatingApi
import ru.belnolor.profile_rating.data.interactor.RatingChangeInteractorImpl
import ru.belnolor.profile_rating.data.mapper.CommonProfileRatingDtoMapper
import ru.belnolor.profile_rating.data.mapper.ProfileRatingChangesDtoMapper
import ru.belnolor.profile_rating.domain.state_holder.ProfileRatingChangesDialogStateHolder
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesDialogStateObserver
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesDialogStatePublisher
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesInteractor

/**
 * What the rating screens and the map share: the rating API on its own network stack (the
 * details come in three shapes told apart by their status), the rating changes and whether their
 * sheet is shown.
 */
object ProfileRatingFeatureApiModule {

    fun createModule(): Module = module {
        NetworkDependencies.register(
            module = this,
            qualifier = NetworkQualifiers.profileRatingQualifier,
            adapterFactories = listOf(ProfileRatingItemsAdapterProvider.createAdapterFactory()),
        )
        single<ProfileRatingApi> {
            get<Retrofit>(NetworkQualifiers.profileRatingQualifier).create(ProfileRatingApi::class.java)
        }
        factory { CommonProfileRatingDtoMapper() }
        factory { ProfileRatingChangesDtoMapper(fieldSerializer = get(), buttonMapper = get(), commonMapper = get()) }
        factory<ProfileRatingChangesInteractor> { RatingChangeInteractorImpl(ratingApi = get(), fieldSerializer = get()) }
        // One holder for the publisher (the changes sheet) and the observer (the map).
        single { ProfileRatingChangesDialogStateHolder() } binds arrayOf(
            ProfileRatingChangesDialogStatePublisher::class,
            ProfileRatingChangesDialogStateObserver::class
        )
    }
}
