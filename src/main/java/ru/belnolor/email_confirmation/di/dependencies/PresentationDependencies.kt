/*
 * Registers the email confirmation screen's Koin definitions: a view model whose start parameters
 * come from the caller and whose other collaborators are resolved from the container, and a
 * factory for the text input payload manager.
 */
package ru.belnolor.email_confirmation.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.email_confirmation.presentation.EmailConfirmationViewModel
import ru.belnolor.email_confirmation_api.EmailConfirmationStartParams

internal object PresentationDependencies {

    fun Module.registerDefinitions(): KoinDefinition<TextInputPayloadManager> {
        // The destructured lambda parameter means the view model can only be resolved when the
        // caller passes an EmailConfirmationStartParams as the first definition parameter; every
        // other constructor argument is looked up by type with get().
        viewModel<EmailConfirmationViewModel> { (startParams: EmailConfirmationStartParams) ->
            EmailConfirmationViewModel(
                params = startParams,
                payloadManager = get(),
                uiDataMapper = get(),
                coroutineRunner = get(),
                emailValidator = get(),
                resourceManager = get(),
                profileInteractor = get(),
                emailInteractor = get(),
                errorUiMapper = get(),
            )
        }

        // A new instance per request, bound to the requesting screen's saved state; the definition
        // is returned so callers can chain onto it.
        return factory<TextInputPayloadManager> {
            TextInputPayloadManager(savedStateHandle = get())
        }
    }
}
