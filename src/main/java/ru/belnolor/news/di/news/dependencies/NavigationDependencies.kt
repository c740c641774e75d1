/*
 * Registers the news router as a Koin singleton, plus a coordinator under the NewsPath qualifier
 * that the view model looks up.
 */
package ru.belnolor.news.di.news.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.news.navigation.news.NewsPath
import ru.belnolor.news.navigation.news.NewsRouter
import ru.belnolor.news.navigation.news.NewsRouterImpl

object NavigationDependencies {

    fun declareRouter(
        module: Module,
        parent: () -> FragmentActivity,
        containerId: () -> Int
    ) = with(module) {

        // single caches its first instance, so both lambdas run once and the router keeps that
        // activity and container id.
        single<NewsRouter> {
            NewsRouterImpl(parent(), containerId())
        }
        // Coordinator for news paths, qualified by the NewsPath type
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(NewsPath::class))
    }
}
