/*
 * Registers a single RegisterToB2bRouter built from a lazily supplied activity and the stories
 * starter, then registers a coordinator for RegisterToB2bPath through CoordinatorDependencies and
 * returns that definition.
 */
package ru.belnolor.b2b.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.b2b.navigation.RegisterToB2bPath
import ru.belnolor.b2b.navigation.RegisterToB2bRouter
import ru.belnolor.b2b.navigation.RegisterToB2bRouterImpl
import ru.belnolor.b2b.navigation.starter.StoriesFromRegisterB2bStarter
import ru.belnolor.core.di.CoordinatorDependencies

internal object NavigationDependencies {

    fun Module.registerRouter(activity: () -> FragmentActivity): KoinDefinition<*> {
        single<RegisterToB2bRouter> {
            // The activity lambda runs only when Koin first builds this single, not when the
            // module is declared.
            RegisterToB2bRouterImpl(
                activity = activity(),
                storiesStarter = get<StoriesFromRegisterB2bStarter>()
            )
        }
        // PresentationDependencies resolves the coordinator with this same TypeQualifier, so the
        // two must stay in step.
        return CoordinatorDependencies.registerCoordinator(this, TypeQualifier(RegisterToB2bPath::class))
    }
}
