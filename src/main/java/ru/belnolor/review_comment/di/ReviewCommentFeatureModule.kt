/*
 * Builds the Koin module for the review comment screen. createdAtStart is false, so nothing in it
 * is created eagerly when the module loads.
 */
package ru.belnolor.review_comment.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.review_comment.navigation.params.ReviewCommentStartParams
import ru.belnolor.review_comment.presentation.ReviewCommentViewModel

object ReviewCommentFeatureModule {

    fun createModule() = module(createdAtStart = false) {
        registerViewModel()
    }

    private fun Module.registerViewModel() {
        // Each request creates a new ViewModel. The caller must pass ReviewCommentStartParams as a
        // parameter, and the other dependencies are resolved from the graph.
        factory { (startParams: ReviewCommentStartParams) ->
            ReviewCommentViewModel(
                startParams = startParams,
                inputFieldResultObserver = get(),
                reviewDataPublisher = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
    }
}
