/*
 * Builds the Koin module that wires the rating feature's API, DTO mappers, UI mappers, repository
 * and interactors. Koin calls each create function only when its type is first requested, and each
 * one pulls its dependencies from the scope by the parameter type it asks for. Types used but not
 * declared here, such as Retrofit, Gson and the resource manager, must already be in the same Koin
 * graph, or the lookup throws at creation time. Only RatingApi and RatingInteractor are singles;
 * every other definition is built anew on each request.
 */
package ru.belnolor.rating.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.rating.data.api.RatingApi
import ru.belnolor.rating.data.interactor.OldRatingChangeInteractorImpl
import ru.belnolor.rating.data.interactor.RatingInteractorImpl
import ru.belnolor.rating.data.mapper.DiscountDtoMapper
import ru.belnolor.rating.data.mapper.DiscountDtoMapperImpl
import ru.belnolor.rating.data.mapper.RatingAchievementDtoMapper
import ru.belnolor.rating.data.mapper.RatingChangeDtoMapper
import ru.belnolor.rating.data.mapper.RatingDescriptionDtoMapper
import ru.belnolor.rating.data.mapper.RatingDestinationDtoMapper
import ru.belnolor.rating.data.mapper.RatingDetailActionDtoMapper
import ru.belnolor.rating.data.mapper.RatingDetailDtoMapper
import ru.belnolor.rating.data.mapper.RatingDetailProgressDtoMapper
import ru.belnolor.rating.data.mapper.RatingDtoMapper
import ru.belnolor.rating.data.mapper.RatingGoalDtoMapperImpl
import ru.belnolor.rating.data.mapper.RatingPlaceHolderDtoMapper
import ru.belnolor.rating.data.repo.RatingRepoImpl
import ru.belnolor.rating.domain.interactor.OldRatingChangeInteractor
import ru.belnolor.rating.domain.interactor.RatingInteractor
import ru.belnolor.rating.domain.repo.RatingRepo
import ru.belnolor.rating.presentation.details.mapper.RatingAchievementDetailUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingAchievementUiMapper
import ru.belnolor.rating.presentation.details.mapper.RatingChangeUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingDetailDescriptionUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingDetailItemsUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingGoalDetailUiDataMapper

object RatingFeatureApiModule {

    /**
     * With createdAtStart false, nothing here is built when Koin starts, so a missing dependency
     * surfaces only on the first request for the type that needs it.
     */
    fun getModule() = module(createdAtStart = false) {
        declareDefinitions()
    }

    private fun Module.declareDefinitions() {
        // Definitions are resolved at request time, so their order in this list does not matter;
        // factories give a fresh object per get.
        single { provideRatingApi(this) }
        factory { createRatingGoalDetailUiDataMapper(this) }
        factory { createRatingChangeUiDataMapper(this) }
        factory { createRatingAchievementDetailUiDataMapper(this) }
        factory { createRatingDetailItemsUiDataMapper(this) }
        factory { createRatingDetailDescriptionUiDataMapper(this) }
        factory { createRatingDetailActionDtoMapper(this) }
        factory { createRatingDescriptionDtoMapper(this) }
        factory { createRatingDetailDtoMapper(this) }
        factory { createRatingGoalDtoMapper(this) }
        factory { createRatingAchievementDtoMapper(this) }
        factory { createRatingChangeDtoMapper(this) }
        factory { createRatingRepo(this) }
        factory { createOldRatingChangeInteractor(this) }
        factory { createDiscountDtoMapper(this) }
        single { createRatingInteractor(this) }
    }

    /**
     * Retrofit.create returns a generated implementation of the RatingApi interface; as a single,
     * that one proxy is shared by every consumer.
     */
    private fun provideRatingApi(scope: Scope): RatingApi = scope.get<Retrofit>().create(RatingApi::class.java)

    private fun createRatingGoalDetailUiDataMapper(scope: Scope) = RatingGoalDetailUiDataMapper(
        resourceManager = scope.get(),
        descriptionUiDataMapper = scope.get(),
        itemsUiDataMapper = scope.get()
    )

    private fun createRatingChangeUiDataMapper(scope: Scope) = RatingChangeUiDataMapper(
        resourceManager = scope.get(),
        achievementMapper = RatingAchievementUiMapper()
    )

    /**
     * The description mapper is built directly rather than taken from its factory definition, so
     * replacing that definition in Koin does not change this instance.
     */
    private fun createRatingAchievementDetailUiDataMapper(scope: Scope) = RatingAchievementDetailUiDataMapper(
        resourceManager = scope.get(),
        descriptionMapper = RatingDetailDescriptionUiDataMapper(scope.get()),
        itemsMapper = scope.get()
    )

    private fun createRatingDetailItemsUiDataMapper(scope: Scope) = RatingDetailItemsUiDataMapper(
        resourceManager = scope.get(),
        spannableBuilder = scope.get()
    )

    private fun createRatingDetailDescriptionUiDataMapper(scope: Scope) =
        RatingDetailDescriptionUiDataMapper(scope.get())

    /**
     * RatingDestinationDtoMapper has no Koin definition in this module and is created here for
     * each new action mapper.
     */
    private fun createRatingDetailActionDtoMapper(scope: Scope) = RatingDetailActionDtoMapper(
        destinationDtoMapper = RatingDestinationDtoMapper()
    )

    private fun createRatingDescriptionDtoMapper(scope: Scope) = RatingDescriptionDtoMapper()

    private fun createRatingDetailDtoMapper(scope: Scope) = RatingDetailDtoMapper(
        actionMapper = scope.get(),
        progressMapper = RatingDetailProgressDtoMapper()
    )

    // Registered under the interface type, not the implementation
    private fun createRatingGoalDtoMapper(scope: Scope): RatingGoalDtoMapper = RatingGoalDtoMapperImpl(
        detailMapper = scope.get(),
        descriptionMapper = RatingDescriptionDtoMapper(),
        gson = scope.get()
    )

    /**
     * Registered under its concrete class, matching the RatingAchievementDtoMapper parameter that
     * RatingInfoPayloadMapper takes.
     */
    private fun createRatingAchievementDtoMapper(scope: Scope) = RatingAchievementDtoMapper(
        detailDtoMapper = scope.get(),
        descriptionDtoMapper = RatingDescriptionDtoMapper(),
        gson = scope.get()
    )

    /**
     * Depends on the achievement, goal and action mapper definitions; because all three are
     * factories, each new change mapper gets its own copies.
     */
    private fun createRatingChangeDtoMapper(scope: Scope) = RatingChangeDtoMapper(
        achievementDtoMapper = scope.get(),
        goalDtoMapper = scope.get(),
        actionDtoMapper = scope.get(),
        gson = scope.get()
    )

    /**
     * Each request builds a new RatingDtoMapper with a fresh placeholder mapper and freshly
     * resolved achievement, goal, detail and description mappers.
     */
    private fun createRatingRepo(scope: Scope): RatingRepo = RatingRepoImpl(
        ratingApi = scope.get(),
        ratingMapper = RatingDtoMapper(
            placeholderMapper = RatingPlaceHolderDtoMapper(),
            achievementMapper = scope.get(),
            goalMapper = scope.get(),
            detailMapper = scope.get(),
            descriptionsMapper = scope.get()
        )
    )

    private fun createOldRatingChangeInteractor(scope: Scope): OldRatingChangeInteractor = OldRatingChangeInteractorImpl(
        api = scope.get(),
        mapper = scope.get()
    )

    /**
     * Typed as the DiscountDtoMapper interface so lookups by that interface find this definition;
     * a get for DiscountDtoMapperImpl would fail.
     */
    private fun createDiscountDtoMapper(scope: Scope): DiscountDtoMapper = DiscountDtoMapperImpl(scope.get())

    /**
     * As a single, the interactor resolves a RatingRepo once and keeps that repository instance
     * for the life of the container, even though the repo itself is a factory.
     */
    private fun createRatingInteractor(scope: Scope): RatingInteractor = RatingInteractorImpl(
        ratingRepo = scope.get()
    )
}
