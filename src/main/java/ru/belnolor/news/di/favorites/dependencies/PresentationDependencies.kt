/*
 * Registers the favorites view model as a Koin factory, so each resolution builds a new one with
 * every dependency taken from the container.
 */
package ru.belnolor.news.di.favorites.dependencies

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.news.navigation.favorites.FavoriteNewsPath
import ru.belnolor.news.presentation.favorites.FavoritesViewModel

internal object PresentationDependencies {

    fun registerFavoritesViewModel(
        module: Module
    ) = module.factory {
        FavoritesViewModel(
            runner = get(),
            errorUiMapper = get(),
            newsUiDataMapper = get(),
            coordinator = get<Coordinator<FavoriteNewsPath>>(TypeQualifier(FavoriteNewsPath::class)),
            deeplinkParser = get(),
            deeplinkRouter = get(),
            analyticsSender = get(),
            storiesWorker = get(),
            storiesErrorMapper = get(),
            storyManager = get()
        )
    }
}
