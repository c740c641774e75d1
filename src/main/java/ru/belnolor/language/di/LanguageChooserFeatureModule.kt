/*
 * Registers the language chooser screen's view models as factories, so each injection builds a
 * fresh instance.
 */
package ru.belnolor.language.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.language.data.analytics.LanguageChangeEvents
import ru.belnolor.language.domain.navigation.LanguageChooserStartParams
import ru.belnolor.language.presentation.chooser.LanguageChooserViewModel
import ru.belnolor.language.presentation.chooser.mapper.LanguageChooserUiDataMapper
import ru.belnolor.language.presentation.root.LanguageChooserHostViewModel

object LanguageChooserFeatureModule {

    fun createModule(): Module = module {
        declareDefinitions()
    }

    private fun Module.declareDefinitions() {
        // The caller must pass LanguageChooserStartParams as the first injection parameter, since
        // component1 reads it by position.
        factory { createChooserViewModel(it) }
        factory { createChooserHostViewModel() }
    }

    /**
     * The mapper and the events builder are created here directly, while every other dependency
     * comes from the container.
     */
    private fun Scope.createChooserViewModel(arguments: ParametersHolder) = LanguageChooserViewModel(
        coroutineRunner = get(),
        startParams = arguments.component1<LanguageChooserStartParams>(),
        uiDataMapper = LanguageChooserUiDataMapper(
            headerMapper = get(),
            activityManager = get(),
            resourceManager = get(),
        ),
        changePublisher = get(),
        languageProvider = get(),
        analytics = get(),
        languageChangeEvents = LanguageChangeEvents(),
    )

    /**
     * This view model observes changes and the chooser publishes them; LanguageFeatureApiModule
     * binds both roles to one single state holder, so they share a flow.
     */
    private fun Scope.createChooserHostViewModel() = LanguageChooserHostViewModel(
        regionsInteractor = get(),
        configUpdater = get(),
        carsPublisher = get(),
        dispatchersProvider = get(),
        mindboxOperations = get(),
        languageChangeObserver = get(),
        activityManager = get(),
        coroutineRunner = get(),
    )
}
