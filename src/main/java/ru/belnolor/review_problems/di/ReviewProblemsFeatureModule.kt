/*
 * Screen-level Koin module that builds the problems view model, creating both mappers inline and
 * resolving the rest from the graph, including the suggestions interactor and click handler the
 * feature API module provides.
 */
package ru.belnolor.review_problems.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.belnolor.review_problems.presentation.ReviewProblemsViewModel
import ru.belnolor.review_problems.presentation.mapper.ReviewProblemsDialogsMapper
import ru.belnolor.review_problems.presentation.mapper.ReviewProblemsUiMapper

object ReviewProblemsFeatureModule {

    fun createModule() = module {
        // Koin's viewModel scope keeps one instance across configuration changes.
        viewModel {
            ReviewProblemsViewModel(
                suggestionsInteractor = get(),
                reviewInteractor = get(),
                dataObserver = get(),
                dataEraser = get(),
                clickHandler = get(),
                uiMapper = ReviewProblemsUiMapper(get(), get()),
                dialogsMapper = ReviewProblemsDialogsMapper(get(), get(), get()),
                coroutineRunner = get(),
            )
        }
    }
}
