/*
 * Wires navigation into a Koin module. It binds the rating router as a singleton and registers a
 * coordinator under the ProfileRatingPath type qualifier. The view model factory in
 * PresentationDependencies looks up that coordinator by the same qualifier. The host and activity
 * arrive as lambdas so they can be read later rather than at module setup.
 */
package ru.belnolor.profile_rating.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.profile_rating.navigation.ProfileRatingPath
import ru.belnolor.profile_rating.navigation.ProfileRatingRouter
import ru.belnolor.profile_rating.navigation.ProfileRatingRouterImpl

internal object NavigationDependencies {

    fun Module.provideNavigation(host: () -> FragmentHost, activity: () -> FragmentActivity): KoinDefinition<*> {
        // Koin singles are created lazily by default, so host() and activity() run when the router
        // is first resolved, and that one router then keeps the objects they returned.
        single<ProfileRatingRouter> { ProfileRatingRouterImpl(host(), activity()) }
        // Coordinator bound under the ProfileRatingPath type qualifier
        return CoordinatorDependencies.registerCoordinator(this, TypeQualifier(ProfileRatingPath::class))
    }
}
