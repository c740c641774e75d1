/*
 * Builds the Koin module for the review feature, covering the Retrofit API, a
 * SharedPreferences-backed cache repo, mappers, a data collector, an eraser, the interactor and an
 * analytics params provider. Most definitions are factories, so each lookup builds a new object.
 * Only the API and the collector are singletons. Retrofit, Gson, the resource manager, the rent
 * components and the qualified camera uploader are not defined here, so Koin must find them in
 * other loaded modules or fail when they are resolved.
 */
package ru.belnolor.review.di

import android.content.SharedPreferences
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.camera_review.domain.entity.ReviewCameraType
import ru.belnolor.belnolor_core.domain.PrefsQualifiers
import ru.belnolor.review.data.analytics.ReviewEventParamsProviderImpl
import ru.belnolor.review.data.api.ReviewApi
import ru.belnolor.review.data.interactor.ReviewDataCollector
import ru.belnolor.review.data.interactor.ReviewDataEraserImpl
import ru.belnolor.review.data.interactor.ReviewInteractorImpl
import ru.belnolor.review.data.mapper.ReviewCategoryMapper
import ru.belnolor.review.data.mapper.ReviewCheckDamageMapper
import ru.belnolor.review.data.mapper.ReviewCommentMapper
import ru.belnolor.review.data.mapper.ReviewDataMapper
import ru.belnolor.review.data.mapper.ReviewKnownDamagesMapper
import ru.belnolor.review.data.mapper.ReviewNewDamageMapper
import ru.belnolor.review.data.mapper.ReviewProblemMapper
import ru.belnolor.review.data.mapper.ReviewProblemMapperImpl
import ru.belnolor.review.data.mapper.ReviewSidesMapper
import ru.belnolor.review.data.repo.ReviewCacheRepoImpl
import ru.belnolor.review.data.repo.ReviewDamageRepoImpl
import ru.belnolor.review.data.repo.ReviewRepoImpl
import ru.belnolor.review.domain.analytics.ReviewEventParamsProvider
import ru.belnolor.review.domain.interactor.ReviewDataEraser
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.review.domain.interactor.ReviewInteractor
import ru.belnolor.review.domain.repo.ReviewCacheRepo
import ru.belnolor.review.domain.repo.ReviewDamageRepo
import ru.belnolor.review_ui.presentation.mapper.ReviewDamageUploadDialogsMapper
import ru.belnolor.review_ui.presentation.mapper.ReviewStartUiDataMapper

object ReviewFeatureApiModule {

    /**
     * Each call returns a new Module. Its definition blocks run lazily, when a type is first
     * resolved, not when the module is built.
     */
    fun createModule() = module {
        registerDefinitions()
    }

    private fun Module.registerDefinitions() {
        // The Retrofit proxy is created once, on first request, from whichever Retrofit instance
        // is registered.
        single<ReviewApi> {
            get<Retrofit>().create(ReviewApi::class.java)
        }
        factory<ReviewCacheRepo> {
            // The qualifier selects the review-cache preferences file. An unqualified lookup would
            // resolve a different SharedPreferences definition, or none at all.
            val prefs = get<SharedPreferences>(qualifier = PrefsQualifiers.getReviewCache())
            ReviewCacheRepoImpl(
                prefs = prefs,
                gson = get(),
                newDamageMapper = ReviewNewDamageMapper(photoMapper = get()),
                commentMapper = ReviewCommentMapper(),
                checkDamageMapper = ReviewCheckDamageMapper()
            )
        }
        // As a single, the same collector instance is handed to every ReviewDataObserver and
        // ReviewDataPublisher lookup below.
        single {
            ReviewDataCollector(
                cacheRepo = get(),
                cameraCacheRepo = get()
            )
        }
        // The collector singleton serves as both observer and publisher
        factory<ReviewDataObserver> {
            get<ReviewDataCollector>()
        }
        factory<ReviewDataPublisher> {
            get<ReviewDataCollector>()
        }
        factory<ReviewDataEraser> {
            // The camera uploader is looked up under the named<ReviewCameraType>() qualifier, the
            // same one the interactor uses.
            ReviewDataEraserImpl(
                cameraUploader = get(qualifier = named<ReviewCameraType>()),
                dataPublisher = get()
            )
        }
        factory {
            ReviewDamageUploadDialogsMapper(
                resourceManager = get(),
                buttonConfigProvider = get()
            )
        }
        factory {
            ReviewStartUiDataMapper()
        }
        factory<ReviewProblemMapper> {
            ReviewProblemMapperImpl(
                apiUrl = get(),
                analyticsEventsMapper = get()
            )
        }
        factory {
            // Because ReviewProblemMapper is a factory, each category mapper gets its own new
            // ReviewProblemMapperImpl.
            ReviewCategoryMapper(problemMapper = get())
        }
        factory {
            // categoryMapper is resolved twice here, so the data mapper and the sides mapper each
            // hold a separate ReviewCategoryMapper instance.
            ReviewDataMapper(
                categoryMapper = get(),
                sidesMapper = ReviewSidesMapper(categoryMapper = get()),
                damagesMapper = ReviewKnownDamagesMapper()
            )
        }
        factory<ReviewInteractor> {
            // A new ReviewRepoImpl is built inline for each interactor. It shares the singleton
            // ReviewApi and takes a new ReviewDataMapper.
            ReviewInteractorImpl(
                reviewRepo = ReviewRepoImpl(
                    reviewApi = get(),
                    reviewDataMapper = get()
                ),
                reviewDataObserver = get(),
                reviewDataPublisher = get(),
                cameraUploader = get(qualifier = named<ReviewCameraType>()),
                rentObserver = get(),
                rentPublisher = get(),
                rentEndRepo = get(),
                rentErrorHandler = get()
            )
        }
        factory<ReviewEventParamsProvider> {
            ReviewEventParamsProviderImpl(rentObserver = get())
        }
        factory<ReviewDamageRepo> {
            // This repo uses the same singleton ReviewApi as ReviewRepoImpl.
            ReviewDamageRepoImpl(
                reviewApi = get()
            )
        }
    }
}
