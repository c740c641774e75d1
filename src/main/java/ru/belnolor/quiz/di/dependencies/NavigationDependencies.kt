/*
 * Registers the quiz router as a Koin singleton and registers the coordinator for QuizPath under a
 * type qualifier.
 */
package ru.belnolor.quiz.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.quiz.navigation.QuizPath
import ru.belnolor.quiz.navigation.QuizRouter

internal object NavigationDependencies {

    fun Module.declareNavigationDependencies(
        hostActivityProvider: () -> FragmentActivity,
        containerIdProvider: () -> Int,
    ) {
        // The providers are stored, not called, so the activity and the container id are read
        // again at each navigation.
        single { QuizRouter(hostActivityProvider, containerIdProvider) }
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(QuizPath::class))
    }
}
