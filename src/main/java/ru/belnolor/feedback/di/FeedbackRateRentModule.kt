/*
 * Builds a Koin module that provides FeedbackRateRentViewModel for one screen start, with the
 * given start params captured in the view model factory. DomainDependencies.invokeBindings adds
 * its declarations to this same module, and then the view model definition is registered. The
 * factory lambda resolves the other collaborators with get() each time Koin creates the view
 * model. FeedbackRateRentUIDataMapper and TextAreaPayloadManager are built inside the lambda, so
 * every view model instance gets new ones.
 */
package ru.belnolor.feedback.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.design_system.components.text_area.helper.TextAreaPayloadManager
import ru.belnolor.design_system.components.text_area.helper.TextAreaUiDataMapper
import ru.belnolor.feedback.data.interactor.FeedbackRateRentInteractor
import ru.belnolor.feedback.di.dependencies.DomainDependencies
import ru.belnolor.feedback.navigation.params.FeedbackRateRentStartParams
import ru.belnolor.feedback.presentation.rent_rate.FeedbackRateRentViewModel
import ru.belnolor.feedback.presentation.rent_rate.mapper.FeedbackRateRentUIDataMapper
import ru.belnolor.feedback_rate.domain.interactor.FeedbackRateActionsPublisher
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

internal object FeedbackRateRentModule {
    /**
     * Each call returns a new module tied to the params passed in. The params are handed straight
     * to the view model and are not looked up in Koin.
     */
    fun createModule(params: FeedbackRateRentStartParams) = module {
        registerViewModel(params)
    }

    private fun Module.registerViewModel(params: FeedbackRateRentStartParams) {
        DomainDependencies.invokeBindings(this)
        // Koin runs this lambda when it creates the view model, not when the module loads. A
        // missing definition for any get() below therefore fails only at that point.
        viewModel {
            val coroutineRunner: CoroutineRunner = get()
            val dispatchersProvider: DispatchersProvider = get()
            val feedbackRateRentInteractor: FeedbackRateRentInteractor = get()
            val feedbackRateActionsPublisher: FeedbackRateActionsPublisher = get()
            // The three mappers are passed by position, with explicit type arguments to pick each
            // definition.
            val uiDataMapper = FeedbackRateRentUIDataMapper(
                get<BottomSheetHeaderUiDataMapper>(),
                get<ActionButtonUiBlockMapper>(),
                get<TextAreaUiDataMapper>()
            )
            val errorUiMapper: ErrorUiMapper = get()
            // The single constructor argument is resolved from the parameter type that
            // TextAreaPayloadManager expects.
            val textAreaPayloadManager = TextAreaPayloadManager(get())
            val commonActionProcessor: CommonActionProcessor = get()
            // Named arguments keep the wiring independent of the constructor's parameter order.
            // params is the value captured by createModule.
            FeedbackRateRentViewModel(
                coroutineRunner = coroutineRunner,
                params = params,
                dispatchers = dispatchersProvider,
                interactor = feedbackRateRentInteractor,
                actionsPublisher = feedbackRateActionsPublisher,
                uiDataMapper = uiDataMapper,
                errorUiMapper = errorUiMapper,
                textAreaPayloadManager = textAreaPayloadManager,
                commonActionProcessor = commonActionProcessor,
            )
        }
    }
}
