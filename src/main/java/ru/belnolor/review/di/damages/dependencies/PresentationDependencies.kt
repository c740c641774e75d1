/*
 * Registers the UI data mapper and the damages view model as factories, so each lookup builds a
 * new instance. The view model factory reads the start params passed at lookup and picks either
 * the data-backed or the API-backed view model. Both are wired to the coordinator that
 * NavigationDependencies registers under the ReviewDamagesPath qualifier.
 */
package ru.belnolor.review.di.damages.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.review.data.interactor.ReviewDamagesInteractor
import ru.belnolor.review.navigation.ReviewDamagesPath
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams
import ru.belnolor.review.presentation.damages.ReviewDamagesApiViewModel
import ru.belnolor.review.presentation.damages.ReviewDamagesDataViewModel
import ru.belnolor.review.presentation.damages.ReviewDamagesViewModel
import ru.belnolor.review.presentation.damages.mapper.ReviewDamagesUiDataMapper

internal object PresentationDependencies {

    fun registerDefinitions(module: Module): KoinDefinition<ReviewDamagesViewModel> {
        // resourceManager and actionButtonStyleProvider must be resolvable from the scope at
        // lookup time, or get throws.
        fun createUiDataMapper(
            scope: Scope,
            parametersHolder: ParametersHolder
        ): ReviewDamagesUiDataMapper = ReviewDamagesUiDataMapper(
            resourceManager = scope.get(),
            actionButtonStyleProvider = scope.get()
        )
        module.factory { createUiDataMapper(this, it) }

        fun createViewModel(
            scope: Scope,
            parametersHolder: ParametersHolder
        ): ReviewDamagesViewModel {
            // The caller must pass the start params as the first lookup parameter; for example,
            // passing Data params leads to the Data branch below.
            val (startParams: ReviewDamagesStartParams) = parametersHolder
            // The when is an expression with no else, so any new ReviewDamagesStartParams subtype
            // will not compile until it gets a branch here.
            return when (startParams) {
                is ReviewDamagesStartParams.Data -> ReviewDamagesDataViewModel(
                    coordinator = scope.get(TypeQualifier(ReviewDamagesPath::class)),
                    reviewDamagesUiDataMapper = scope.get(),
                    coroutineRunner = scope.get(),
                    params = startParams,
                    reviewDataObserver = scope.get(),
                    imagePreLoader = scope.get(),
                    commonActionProcessor = scope.get(),
                )
                is ReviewDamagesStartParams.Api -> ReviewDamagesApiViewModel(
                    coordinator = scope.get(TypeQualifier(ReviewDamagesPath::class)),
                    reviewDamagesUiDataMapper = scope.get(),
                    coroutineRunner = scope.get(),
                    params = startParams,
                    interactor = ReviewDamagesInteractor(
                        api = scope.get(),
                        dataMapper = scope.get(),
                    ),
                    dispatchersProvider = scope.get(),
                    errorUiMapper = scope.get(),
                    commonActionProcessor = scope.get(),
                )
            }
        }
        return module.factory { createViewModel(this, it) }
    }
}
