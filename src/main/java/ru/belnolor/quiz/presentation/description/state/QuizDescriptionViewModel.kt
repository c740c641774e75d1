/*
 * Drives the quiz description screen: it loads a description for the quiz type and form in its
 * start params, maps it to list items and exposes them with a title through stateLiveData. Cancel
 * saves a Cancel result and finishes the flow, while proceed moves to the next screen. The COLORED
 * type has two description steps: formNumber 0 shows the first description, proceed then opens a
 * second description with formNumber 1, and proceed from that one opens the form task.
 */
package ru.belnolor.quiz.presentation.description.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.quiz.R
import ru.belnolor.quiz.domain.interactor.description.GetQuizDescriptionInteractor
import ru.belnolor.quiz.navigation.QuizPath
import ru.belnolor.quiz.navigation.param.QuizDescriptionStartParams
import ru.belnolor.quiz.navigation.param.QuizFormTaskStartParams
import ru.belnolor.quiz.navigation.param.QuizNumberTaskStartParams
import ru.belnolor.quiz.presentation.description.mapper.QuizDescriptionEntityToUiDataMapper
import ru.belnolor.quiz_api.domain.entity.QuizResult
import ru.belnolor.quiz_api.domain.entity.QuizType
import ru.belnolor.quiz_api.domain.interactor.QuizResultInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.ResourceManager

class QuizDescriptionViewModel(
    private val startParams: QuizDescriptionStartParams,
    private val coordinator: Coordinator<QuizPath>,
    private val interactor: GetQuizDescriptionInteractor,
    private val mapper: QuizDescriptionEntityToUiDataMapper,
    private val resourceManager: ResourceManager,
    private val resultInteractor: QuizResultInteractor,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {
    /**
     * Holds the quiz type and whether this is the formNumber 0 step. It must be declared before
     * stateLiveData because resolveTitle reads it while that property is initialized, and Kotlin
     * runs property initializers top to bottom.
     */
    private val viewPayload = createViewPayload(
        QuizDescriptionViewPayload(
            type = startParams.description.type,
            isNumberQuiz = startParams.payload.formNumber == 0
        )
    )

    val stateLiveData: MutableLiveData<QuizDescriptionViewState> = createLiveDataWithDefaults(
        QuizDescriptionViewState(items = emptyList(), title = resolveTitle())
    )

    /**
     * NUMBERS always uses the generic title, and COLORED uses it only on the formNumber 0 step;
     * for example, formNumber 1 gives the form title.
     */
    private fun resolveTitle(): String {
        return when (viewPayload.value!!.type) {
            QuizType.NUMBERS -> resourceManager.getString(R.string.quiz_description_title)
            QuizType.COLORED -> resourceManager.getString(
                if (viewPayload.value!!.isNumberQuiz) {
                    R.string.quiz_description_title
                } else {
                    R.string.quiz_description_form_title
                }
            )
        }
    }

    override fun onInit() {
        super.onInit()
        // A null entity leaves the empty item list in place, and errors are only logged, so the
        // screen then shows just the title.
        viewModelScope.launchWithDefaults(
            block = {
                val type = viewPayload.value!!.type
                val quizId = startParams.description.id
                val payload = startParams.payload
                interactor.getDescription(type, quizId, payload)?.also { entity ->
                    stateLiveData.value = stateLiveData.value?.copy(
                        items = mapper.map(entity)
                    )
                }
            },
            onError = { Timber.d(it) }
        )
    }

    fun cancel() {
        resultInteractor.saveResult(QuizResult.Cancel)
        coordinator.navigate(QuizPath.Finish)
    }

    fun proceed() {
        val description = startParams.description
        when (viewPayload.value!!.type) {
            QuizType.NUMBERS -> {
                val params = QuizNumberTaskStartParams(description)
                coordinator.navigate(QuizPath.QuizNumberTask(params))
            }
            QuizType.COLORED -> {
                // The first description screen leads to the description of the next form
                if (viewPayload.value!!.isNumberQuiz) {
                    // For example, a COLORED step at formNumber 0 builds params with formNumber 1
                    // and the interactor's current form type, then reopens this same screen with
                    // them.
                    val nextParams = QuizDescriptionStartParams(
                        description = description,
                        payload = QuizDescriptionStartParams.Payload(
                            formNumber = startParams.payload.formNumber + 1,
                            formType = interactor.getFormType()
                        )
                    )
                    coordinator.navigate(QuizPath.QuizDescription(nextParams))
                } else {
                    // If no form type is available, proceed does nothing and the user stays on
                    // this screen.
                    interactor.getFormType()?.also { formType ->
                        coordinator.navigate(QuizPath.QuizFormTask(QuizFormTaskStartParams(description, formType)))
                    }
                }
            }
        }
    }
}
