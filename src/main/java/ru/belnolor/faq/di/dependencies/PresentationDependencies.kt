/*
 * Adds factories for the FAQ categories and article view models to a Koin module supplied by the
 * caller, so every lookup creates a new instance. Most constructor arguments are resolved by type
 * from the container. The mappers and FaqEventsImpl are created inline. Only the article
 * definition is returned to the caller.
 */
package ru.belnolor.faq.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import ru.belnolor.faq.data.analytics.FaqEventsImpl
import ru.belnolor.faq.presentation.mapper.ArticleToUiMapper
import ru.belnolor.faq.presentation.mapper.CategoriesToUiDataMapper
import ru.belnolor.faq.presentation.router.FaqPath
import ru.belnolor.faq.presentation.router.param.ArticleStartParam
import ru.belnolor.faq.presentation.state.ArticleViewModel
import ru.belnolor.faq.presentation.state.CategoriesViewModel

internal object PresentationDependencies {

    fun declareViewModels(module: Module): KoinDefinition<ArticleViewModel> {
        module.factory {
            CategoriesViewModel(
                handle = get(parameters = null),
                errorUiMapper = get(parameters = null),
                coordinator = get(parameters = null, qualifier = qualifier<FaqPath>()),
                faqInteractor = get(parameters = null),
                isUserB2bStatus = get(parameters = null),
                uiDataMapper = CategoriesToUiDataMapper(get(parameters = null), get(parameters = null)),
                analytics = get(parameters = null),
                faqEvents = FaqEventsImpl(),
                dispatchers = get(parameters = null),
                coroutineRunner = get(parameters = null)
            )
        }

        // The ArticleStartParam is destructured from the parameters given at lookup, so callers
        // must pass it, for example with parametersOf.
        return module.factory { (param: ArticleStartParam) ->
            ArticleViewModel(
                errorUiMapper = get(parameters = null),
                faqInteractor = get(parameters = null),
                isUserB2bStatus = get(parameters = null),
                uiDataMapper = ArticleToUiMapper(),
                startParam = param,
                dispatchers = get(parameters = null),
                coroutineRunner = get(parameters = null),
            )
        }
    }
}
