/*
 * Builds the Koin module for one host activity's helpdesk screens. The router is created once, on
 * first request, from the activity and container id that the caller's lambdas supply; both view
 * models share the coordinator registered under the HelpdeskPath qualifier, and their navigation
 * goes through a mapper that tags picker requests.
 */
package ru.belnolor.helpdesk.di

import androidx.fragment.app.FragmentActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.helpdesk.navigation.HelpdeskPath
import ru.belnolor.helpdesk.navigation.HelpdeskRouter
import ru.belnolor.helpdesk.navigation.HelpdeskRouterImpl
import ru.belnolor.helpdesk.navigation.mapper.HelpdeskNavigationMapper
import ru.belnolor.helpdesk.presentation.categories.HelpdeskCategoriesViewModel
import ru.belnolor.helpdesk.presentation.categories.mapper.HelpdeskCategoriesUiDataMapper
import ru.belnolor.helpdesk.presentation.write.HelpdeskWriteViewModel
import ru.belnolor.helpdesk.presentation.write.mapper.HelpdeskWriteAttachmentsUiDataMapper
import ru.belnolor.helpdesk.presentation.write.mapper.HelpdeskWriteUiDataMapper
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams

/**
 * The helpdesk screens of one host activity: its router and coordinator, the categories and the
 * write screen. Pictures picked from the gallery come back under [PICKER_TAG].
 */
object HelpdeskFeatureModule {

    private const val PICKER_TAG = "helpdesk"

    /**
     * Both providers are functions, so the activity and container id are read only when the router
     * is first resolved, not when the module is built.
     */
    fun createModule(activityProvider: () -> FragmentActivity, containerIdProvider: () -> Int): Module = module {
        single<HelpdeskRouter> {
            HelpdeskRouterImpl(
                activity = activityProvider(),
                containerId = containerIdProvider(),
                pickerStarter = get(),
                helpdeskCameraStarter = get()
            )
        }
        // The view models below ask for the coordinator with this same TypeQualifier; registering
        // it under another one would leave them without a match.
        CoordinatorDependencies.registerCoordinator(this, TypeQualifier(HelpdeskPath::class))
        // factory gives each resolve a new mapper, every one built with the same tag.
        factory { HelpdeskNavigationMapper(PICKER_TAG) }
        viewModel {
            HelpdeskCategoriesViewModel(
                interactor = get(),
                uiItemsMapper = HelpdeskCategoriesUiDataMapper(),
                coordinator = get(TypeQualifier(HelpdeskPath::class)),
                errorMapper = get(),
                navigationMapper = get(),
                analytics = get(),
                helpdeskEvents = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
        // This definition takes HelpdeskWriteStartParams as an injection parameter, so whoever
        // creates the write view model must pass it; the two mappers are built here, each given a
        // dependency resolved from the container.
        viewModel { (params: HelpdeskWriteStartParams) ->
            HelpdeskWriteViewModel(
                savedStateHandle = get(),
                startParams = params,
                errorUiMapper = get(),
                coordinator = get(TypeQualifier(HelpdeskPath::class)),
                pickerInteractor = get(),
                imagePickerListener = get(),
                navigationMapper = get(),
                attachmentsUiDataMapper = HelpdeskWriteAttachmentsUiDataMapper(get()),
                helpdeskInteractor = get(),
                analytics = get(),
                helpdeskEvents = get(),
                collectedDataPublisher = get(),
                uiDataMapper = HelpdeskWriteUiDataMapper(get()),
                cameraPhotoObserver = get(),
                cameraPhotoEraser = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
    }
}
