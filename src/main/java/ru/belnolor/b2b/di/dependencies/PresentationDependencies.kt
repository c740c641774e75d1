/*
 * Declares the Koin definitions for the B2B presentation layer: one shared
 * TextInputPayloadManager, the registration view model and the request form view model. It returns
 * only the form view model's definition.
 */
package ru.belnolor.b2b.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.b2b.navigation.RegisterToB2bPath
import ru.belnolor.b2b.presentation.registration.RegisterToB2bViewModel
import ru.belnolor.b2b.presentation.request_form.B2BRequestFormViewModel
import ru.belnolor.b2b.presentation.request_form.mapper.B2BRequestFormUIDataMapper
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager

internal object PresentationDependencies {

    @Suppress("LongMethod")
    fun Module.inject(): KoinDefinition<B2BRequestFormViewModel> {
        // This one instance is what both the form's UI data mapper and the form view model
        // receive, so they share payload state.
        singleOf(::TextInputPayloadManager)

        viewModel {
            RegisterToB2bViewModel(
                dispatchersProvider = get(),
                coordinator = get(qualifier = TypeQualifier(RegisterToB2bPath::class)),
                getProfileInteractor = get(),
                resourceManager = get(),
                coroutineRunner = get(),
                b2bRequestStateObserver = get(),
                errorUiMapper = get(),
            )
        }

        // Only this last definition is returned to the caller; the earlier ones are registered as
        // side effects on the module.
        return viewModel {
            B2BRequestFormViewModel(
                repository = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
                uiDataMapper = B2BRequestFormUIDataMapper(
                    resourceManager = get(),
                    textInputUiDaMapper = get(),
                    textInputPayloadManager = get(),
                    toastNotificationUiMapper = get()
                ),
                errorUiMapper = get(),
                textInputPayloadManager = get(),
                b2bRequestStatePublisher = get()
            )
        }
    }
}
