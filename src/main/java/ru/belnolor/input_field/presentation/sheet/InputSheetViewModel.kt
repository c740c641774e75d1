/*
 * Drives a sheet text input that has an optional length limit and an optional not-blank
 * requirement. The current text lives in a view payload seeded with the start input. Each edit
 * replaces that text and recomputes the action flag and the counter data in the view state.
 * Starting text is injected once on init, and onPaused writes the text to the SavedStateHandle for
 * later injection. Submitting publishes an InputFieldResult with the start id and sends Exit,
 * while close sends only CloseSheet.
 */
package ru.belnolor.input_field.presentation.sheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createLiveDataOnActive
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.input_field.domain.entity.InputFieldResult
import ru.belnolor.input_field.domain.interactor.InputFieldResultPublisher
import ru.belnolor.input_field.navigation.InputLimit
import ru.belnolor.input_field.navigation.InputRequirement
import ru.belnolor.input_field.navigation.InputSheetStartParams
import ru.belnolor.input_field.presentation.sheet.mapper.InputSheetUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner

internal class InputSheetViewModel(
    override val savedStateHandle: SavedStateHandle,
    private val startParams: InputSheetStartParams,
    private val uiDataMapper: InputSheetUiDataMapper,
    private val resultPublisher: InputFieldResultPublisher,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    private companion object {
        /**
         * injectInitialInput reads this key and onPaused writes it.
         */
        const val KEY_INPUT = "key_input"
    }

    /**
     * Counter fields for the view state. Unlimited gives empty texts and a null maxLength.
     */
    class InputSheetCountData(
        val count: CharSequence,
        val countStub: CharSequence,
        val maxLength: Int?
    )


    /**
     * This must be declared before stateLiveData. The stateLiveData initializer reads payload
     * through buildCountData and isActionEnabled, so reordering the two would read payload before
     * it is set.
     */
    private val payload: ViewPayload<InputSheetViewPayload> =
        createViewPayload(InputSheetViewPayload(text = startParams.inputInitial))

    private val stateLiveData: MutableLiveData<InputSheetViewState> = run {
        val counterData = buildCountData()
        createLiveDataOnActive(
            InputSheetViewState(
                title = startParams.title,
                hint = startParams.hint,
                action = isActionEnabled(),
                maxLength = counterData.maxLength,
                count = counterData.count,
                countStub = counterData.countStub
            )
        )
    }
    private val commandLiveEvent = createSingleLiveEvent<InputSheetViewCommand>()

    private fun closeSheet() {
        commandLiveEvent.value = InputSheetViewCommand.CloseSheet
    }

    private fun exit() {
        commandLiveEvent.value = InputSheetViewCommand.Exit
    }

    private fun isActionEnabled(): Boolean = when (startParams.requirement) {
        is InputRequirement.NoRequirements -> true
        is InputRequirement.RequiredNotBlank -> {
            // This is also true when the start input is non-blank. For example, start text "abc"
            // cleared to "" still enables the action.
            payload.value.text.isNotBlank() || startParams.inputInitial.isNotBlank()
        }
    }

    private fun buildCountData() = when (val limit = startParams.limit) {
        is InputLimit.Unlimited -> InputSheetCountData("", "", null)
        is InputLimit.Limited -> {
            // allowInput becomes false once the text reaches the limit: with max 10, 10 characters
            // give false and 9 give true.
            InputSheetCountData(
                count = uiDataMapper.buildCounterText(
                    input = payload.value.text,
                    max = limit.max,
                    allowInput = payload.value.text.length < limit.max
                ),
                countStub = uiDataMapper.buildMaxLengthHint(limit.max),
                maxLength = limit.max
            )
        }
    }

    private fun injectInitialInput() {
        // The payload text is preferred. Blank text such as "  " falls back to the saved string,
        // and if neither exists no command is sent.
        val initialInput: CharSequence? = payload.value.text.ifBlank { null }
            ?: savedStateHandle.get<String>(KEY_INPUT)
        initialInput?.let{ commandLiveEvent.value = InputSheetViewCommand.InjectInput(it) }
    }

    /**
     * Title and hint are kept, and the other fields are recomputed from the current payload. A
     * null state stays null.
     */
    private fun updateState() {
        val counterData = buildCountData()
        stateLiveData.value = stateLiveData.value?.copy(
            action = isActionEnabled(),
            maxLength = counterData.maxLength,
            count = counterData.count,
            countStub = counterData.countStub
        )
    }

    override fun onInit() {
        super.onInit()
        injectInitialInput()
    }

    override fun onPaused() {
        super.onPaused()
        // Stores the current text so injectInitialInput can use it when the payload text is blank.
        savedStateHandle[KEY_INPUT] = payload.value.text
    }

    fun getCommands() = commandLiveEvent
    fun getState() = stateLiveData

    /**
     * Publishes the payload text, which only onInputChanged updates after the start.
     */
    fun submit() {
        resultPublisher.publish(
            InputFieldResult(
                id = startParams.id,
                input = payload.value.text
            )
        )
        exit()
    }

    fun close() {
        // Unlike submit, this publishes nothing and sends CloseSheet rather than Exit.
        closeSheet()
    }

    fun onInputChanged(input: String) {
        // The lock on payload keeps this read-copy-write from interleaving with other blocks that
        // lock on it.
        synchronized(payload) {
            payload.value = payload.value.copy(text = input)
        }
        updateState()
    }

    fun onFocusChanged(visible: Boolean) {
        // Gaining focus sends nothing; only losing focus sends ClearFocus.
        if (!visible) commandLiveEvent.value = InputSheetViewCommand.ClearFocus
    }

    fun showKeyboard() {
        commandLiveEvent.value = InputSheetViewCommand.ShowKeyboard
    }
}
