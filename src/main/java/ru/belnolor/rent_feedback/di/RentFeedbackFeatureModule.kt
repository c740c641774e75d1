/*
 * Builds the screen-level Koin module of the cancel-reason sheet. create takes a fragment
 * supplier, which runs only when the router is first resolved. The coordinator is registered under
 * the module's TypeQualifier. The view model fetches it with that same qualifier, and the fragment
 * uses the qualifier to get its path dispatcher.
 */
package ru.belnolor.rent_feedback.di

import androidx.fragment.app.Fragment
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.rent_feedback.data.interactor.RentFeedbackCollectedDataWorker
import ru.belnolor.rent_feedback.navigation.NavigationMapper
import ru.belnolor.rent_feedback.navigation.RentFeedbackPath
import ru.belnolor.rent_feedback.navigation.RentFeedbackRouter
import ru.belnolor.rent_feedback.navigation.RentFeedbackRouterImpl
import ru.belnolor.rent_feedback.presentation.RentFeedbackViewModel
import ru.belnolor.rent_feedback.presentation.mapper.RentFeedbackDialogMapper
import ru.belnolor.rent_feedback.presentation.mapper.RentFeedbackPayloadMapper

/** Screen module of the cancel-reasons dialog: its view model, mappers and router. */
object RentFeedbackFeatureModule {

    /**
     * Keys this feature's coordinator and path dispatcher; each lookup that passes it depends on
     * its value.
     */
    val qualifier = TypeQualifier(RentFeedbackPath::class)

    /**
     * The returned module is meant for the screen's own modules; the fragment passes a supplier of
     * itself.
     */
    fun create(fragment: () -> Fragment) = module {
        CoordinatorDependencies.registerCoordinator(this, qualifier)
        // single: one router per module, built around the fragment that the supplier returns when
        // the router is resolved.
        single<RentFeedbackRouter> { RentFeedbackRouterImpl(fragment(), get()) }
        factory { RentFeedbackPayloadMapper(dtoMapper = get(), gson = get()) }
        factory { RentFeedbackDialogMapper(get()) }
        factory { NavigationMapper() }
        factory { RentFeedbackCollectedDataWorker() }
        // params.get() takes the first injection parameter, the RentFeedbackStartParams that the
        // fragment passes through parametersOf. The coordinator is resolved as Coordinator<*> and
        // cast without a check to Coordinator<RentFeedbackPath>, so the coordinator registered
        // under the qualifier must handle that path type.
        viewModel { params ->
            @Suppress("UNCHECKED_CAST")
            RentFeedbackViewModel(
                savedState = get(),
                startParams = params.get(),
                payloadMapper = get(),
                dialogMapper = get(),
                coordinator = get<Coordinator<*>>(qualifier) as Coordinator<RentFeedbackPath>,
                navigationMapper = get(),
                helpdeskCollectedDataObserver = get(),
                pickerInteractor = get(),
                rentFeedbackInteractor = get(),
                errorMapper = get(),
                analytics = get(),
                events = get(),
                collectedDataWorker = get(),
                helpdeskCameraPhotoEraser = get(),
                commonActionProcessor = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
    }
}
