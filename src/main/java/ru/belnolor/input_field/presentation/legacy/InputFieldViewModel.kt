/*
 * Drives a single-field input screen. It builds the view state from the start parameters, injects
 * starting text once on init, tracks edits and publishes the submitted text. State reaches the
 * view through a live data of InputFieldViewState, and one-off actions go through a command event
 * of InputFieldViewCommand. Each edit is written into the SavedStateHandle, and injectInitialInput
 * prefers that saved text over the start input. Submitting publishes an InputFieldResult tagged
 * with the start id, then sends Exit.
 */
package ru.belnolor.input_field.presentation.legacy

import androidx.lifecycle.SavedStateHandle
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataOnActive
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.input_field.R
import ru.belnolor.input_field.domain.entity.InputFieldResult
import ru.belnolor.input_field.domain.interactor.InputFieldResultPublisher
import ru.belnolor.input_field.navigation.InputFieldStartParams
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.ResourceManager

internal class InputFieldViewModel(
    override val savedStateHandle: SavedStateHandle,
    private val startParams: InputFieldStartParams,
    resourceManager: ResourceManager,
    private val resultPublisher: InputFieldResultPublisher,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    private companion object {
        const val KEY_INPUT = "user_input"
    }


    /**
     * The action label falls back to a string resource when the start params give none.
     * actionEnabled starts false even if starting text is injected, and only onInputChanged
     * changes it.
     */
    private val stateLiveData = createLiveDataOnActive(
        InputFieldViewState(
            title = startParams.title,
            description = startParams.description,
            hint = startParams.hint,
            action = startParams.action ?: resourceManager.getString(R.string.input_field_action_default),
            actionEnabled = false,
        )
    )
    private val commandLiveEvent = createSingleLiveEvent<InputFieldViewCommand>()

    private fun injectInitialInput() {
        // The saved value wins over start params, so the typed text survives recreation.
        val initialInput: String? = savedStateHandle.get<String>(KEY_INPUT) ?: startParams.input
        initialInput?.let { commandLiveEvent.value = InputFieldViewCommand.InjectInput(it) }
    }

    override fun onInit() {
        super.onInit()
        injectInitialInput()
    }

    fun getCommands() = commandLiveEvent
    fun getState() = stateLiveData

    fun submitInput(inputText: String) {
        // The result is published before Exit is sent, so it goes out before the view is told to
        // leave.
        resultPublisher.publish(InputFieldResult(startParams.id, inputText))
        commandLiveEvent.value = InputFieldViewCommand.Exit
    }

    fun onInputChanged(input: String) {
        // Saved on every change so injectInitialInput can restore it after recreation.
        savedStateHandle.set(KEY_INPUT, input)
        // Blank input disables the action: "  " gives false and " a" gives true. If the current
        // state is null, the safe call yields null and null is set.
        stateLiveData.value = stateLiveData.value?.copy(actionEnabled = input.isNotBlank())
    }

}
