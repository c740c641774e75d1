/*
 * Declares the news view model as a Koin factory, so each resolution builds a new NewsViewModel
 * from eleven dependencies taken from the Koin graph.
 */
package ru.belnolor.news.di.news.dependencies

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.news.data.analytics.NewsAnalyticsSender
import ru.belnolor.news.navigation.news.NewsPath
import ru.belnolor.news.presentation.mapper.NewsUiDataMapper
import ru.belnolor.news.presentation.news.NewsViewModel
import ru.belnolor.stories.StoriesWorker
import ru.belnolor.stories.data.mapper.StoriesErrorMapper
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.stories.domain.interactor.StoryManager
import ru.belnolor.util.coroutine.CoroutineRunner

internal object PresentationDependencies {

    fun declareViewModel(module: Module) = with(module) {

        // The coordinator lookup needs the same TypeQualifier(NewsPath::class) used when it was
        // registered, or Koin finds no match.
        factory {
            // Arguments are positional, so their order must match the NewsViewModel constructor;
            // each get throws at resolution time if its type has no definition in the started
            // graph.
            NewsViewModel(
                get<CoroutineRunner>(),
                get<StoriesInteractor>(),
                get<ErrorUiMapper>(),
                get<NewsUiDataMapper>(),
                get<Coordinator<NewsPath>>(TypeQualifier(NewsPath::class)),
                get<DeeplinkParser>(),
                get<DeeplinkRouter>(),
                get<NewsAnalyticsSender>(),
                get<StoriesWorker>(),
                get<StoriesErrorMapper>(),
                get<StoryManager>()
            )
        }
    }
}
