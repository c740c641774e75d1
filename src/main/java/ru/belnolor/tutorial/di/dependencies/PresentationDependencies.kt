/*
 * Declares the tutorial view model in a Koin module, taking every dependency from the graph. The
 * coordinator is looked up with the TutorialPath type qualifier, the same one
 * NavigationDependencies registers under, so resolving the view model needs both in the same
 * graph.
 */
package ru.belnolor.tutorial.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.tutorial.navigation.TutorialPath
import ru.belnolor.tutorial.presentation.TutorialViewModel

internal object PresentationDependencies {

    operator fun invoke(module: Module) = with(module) {
        viewModel {
            TutorialViewModel(
                runner = get(),
                dispatchers = get(),
                tutorialInteractor = get(),
                startAppBlockerStepPublisher = get(),
                carsMapBlockersPublisher = get(),
                coordinator = get<Coordinator<TutorialPath>>(TypeQualifier(TutorialPath::class)),
            )
        }
    }
}
