/*
 * Builds the Koin module for the photo source sheet, binding its start params into the view model.
 */
package ru.belnolor.forgotten.di

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.forgotten.navigation.ForgottenPath
import ru.belnolor.forgotten.navigation.params.ForgottenAttachmentsStartParams
import ru.belnolor.forgotten.presentation.ForgottenAttachmentsViewModel
import ru.belnolor.forgotten.presentation.mapper.ForgottenAttachmentsUiDataMapper

/** The sheet choosing between the camera and the gallery for the report's photos. */
object ForgottenAttachmentsFeatureModule {

    fun createModule(startParams: ForgottenAttachmentsStartParams) = module {
        factory { ForgottenAttachmentsUiDataMapper(get()) }
        // The coordinator is looked up under the root module's qualifier and cast unchecked to
        // ForgottenPath, so the root module must already be loaded when this view model is
        // created; the other dependencies come from other modules.
        viewModel {
            @Suppress("UNCHECKED_CAST")
            ForgottenAttachmentsViewModel(
                coroutineRunner = get(),
                startParams = startParams,
                uiDataMapper = get(),
                coordinator = get<Coordinator<*>>(ForgottenRootFeatureModule.qualifier) as Coordinator<ForgottenPath>,
                actionProcessor = get(),
            )
        }
    }
}
