/*
 * Builds the Koin module for the report form and binds the start params into its view model. Most
 * of the view model's dependencies come from other modules, and the coordinator comes from the
 * root module.
 */
package ru.belnolor.forgotten.di

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.design_system.components.text_area.helper.TextAreaPayloadManager
import ru.belnolor.forgotten.navigation.ForgottenPath
import ru.belnolor.forgotten.navigation.ForgottenStartParams
import ru.belnolor.forgotten.presentation.ForgottenViewModel
import ru.belnolor.forgotten.presentation.mapper.ForgottenPayloadMapper
import ru.belnolor.forgotten.presentation.mapper.ForgottenUiDataMapper

/** The report form: what was left, a comment and photos. */
object ForgottenFeatureModule {

    fun createModule(startParams: ForgottenStartParams) = module {
        // Both mappers are factories, so each creation of the view model gets new instances.
        factory { ForgottenPayloadMapper(dtoMapper = get(), fieldSerializer = get()) }
        factory { ForgottenUiDataMapper(resourceManager = get(), textAreaUiDataMapper = get()) }
        // The text area payload manager is built in place rather than looked up, so each view
        // model owns its own; the coordinator is the root's, cast unchecked to ForgottenPath.
        viewModel {
            @Suppress("UNCHECKED_CAST")
            ForgottenViewModel(
                coroutineRunner = get(),
                startParams = startParams,
                payloadMapper = get(),
                uiDataMapper = get(),
                textAreaPayloadManager = TextAreaPayloadManager(get()),
                coordinator = get<Coordinator<*>>(ForgottenRootFeatureModule.qualifier) as Coordinator<ForgottenPath>,
                pickerInteractor = get(),
                imagePickerListener = get(),
                cameraPhotoObserver = get(),
                cameraPhotoEraser = get(),
                interactor = get(),
                dispatchersProvider = get(),
                errorUiMapper = get(),
                sendResultPublisher = get(),
                actionProcessor = get(),
            )
        }
    }
}
