/*
 * Drives a bottom sheet where the user enters an INN and submits a B2B request. Typed text goes
 * from onTextInputInteraction into payloadFlow, and its length decides whether submit is enabled
 * in stateFlow. The header, buttons and fields are built by the mapper from stateFlow when
 * requested. Submitting calls the repository on the default dispatcher, publishes whether the
 * request was activated, and emits commands for a toast, an error or going back.
 */
package ru.belnolor.b2b.presentation.request_form

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.b2b.domain.interactor.B2bRequestStatePublisher
import ru.belnolor.b2b.domain.repo.B2bRepo
import ru.belnolor.b2b.presentation.request_form.mapper.B2BRequestFormUIDataMapper
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteractionResult
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

internal class B2BRequestFormViewModel(
  private val repository: B2bRepo,
  private val dispatchersProvider: DispatchersProvider,
  private val errorUiMapper: ErrorUiMapper,
  private val uiDataMapper: B2BRequestFormUIDataMapper,
  private val textInputPayloadManager: TextInputPayloadManager,
  private val b2bRequestStatePublisher: B2bRequestStatePublisher,
  coroutineRunner: CoroutineRunner,
) : DeliSheetViewModel(coroutineRunner) {

  val commands = createSingleLiveEvent<B2BRequestFormViewCommand>()
  private val payloadFlow = createStateFlow(B2BRequestFormViewPayload())
  private val stateFlow = createStateFlowOf(B2BRequestFormViewState())

  override fun getHeaderData() = uiDataMapper.buildHeaderData()
  /**
   * Reads stateFlow at call time, which is why each state change below is written before
   * updateContent is called.
   */
  override fun getActionButtons() = uiDataMapper.buildActionButtons(
    isSubmitActionEnabled = stateFlow.value.isSubmitActionEnabled,
    isLoadingState = stateFlow.value.isLoading,
  )

  /**
   * Fields are locked while a request is running, so the INN cannot change during a submit.
   */
  override fun getContentItems() = uiDataMapper.buildInnInputFields(
    isEnabled = !stateFlow.value.isLoading
  )

  override fun onItemClick(clickData: ClickData) {
    // Only SUBMIT_ID submits; any other clicked id dismisses the sheet.
    when (clickData.id) {
      SUBMIT_ID -> submit()
      else -> dismiss()
    }
  }

  /*
   * Основная логика
   */
  private fun submit() {
    // Captured before launching, so edits made while the request runs do not change the INN that
    // is sent.
    val innNumber = payloadFlow.value.userInputValue

    // Loading is set first so the button and fields lock. onFinally clears loading and also
    // disables submit, so another submit needs fresh valid input or the retry action in the error
    // dialog.
    viewModelScope.launchWithDefaults(
      block = {
        stateFlow.value = stateFlow.value.copy(isLoading = true)
        updateContent()

        val successToast = withContext(dispatchersProvider.defaultDispatcher) {
          // A null result only skips the success toast; activation is still published and Back is
          // still sent.
          repository.submitRequest(innNumber)
        }

        b2bRequestStatePublisher.publishState(isActivated = true)

        if (successToast != null) {
          commands.value = B2BRequestFormViewCommand.ShowToast(
            uiDataMapper.mapToToast(successToast)
          )
        }

        commands.value = B2BRequestFormViewCommand.Back
      },
      onError = { error ->
        b2bRequestStatePublisher.publishState(isActivated = false)
        showError(error)
      },
      onFinally = {
        stateFlow.value = stateFlow.value.copy(
          isLoading = false,
          isSubmitActionEnabled = false
        )
        updateContent()
      }
    )
  }

  /*
   * Работа с Input и обработка ошибок
   */
  fun onTextInputInteraction(clickData: ClickData) {
    // The payload must be a TextInputInteraction, otherwise the cast throws a ClassCastException.
    val interaction = clickData.payload as TextInputInteraction

    textInputPayloadManager.handleInteraction(interaction) { result ->
      when (result) {
        is TextInputInteractionResult.HandleTextInput -> {
          // Trimmed first, so surrounding spaces do not count towards the length check.
          onInputChanged(result.text.trim())
        }

        is TextInputInteractionResult.ToggleKeyboard -> {
          commands.value = B2BRequestFormViewCommand.ToggleKeyboard(isVisible = result.show)
        }
      }
    }
  }

  private fun onInputChanged(text: String) {
    payloadFlow.value = payloadFlow.value.withUserInputValue(text)

    // ИНН организации — 10 цифр, ИП — 12
    val isValid = text.length == 10 || text.length == 12
    // Only exact lengths are accepted: a 10-character text enables submit and an 11-character text
    // disables it.
    stateFlow.value = stateFlow.value.copy(isSubmitActionEnabled = isValid)
    updateContent()
  }

  fun onInnInputCleared() {
    textInputPayloadManager.resetPayload(INN_INPUT_ID)
    commands.value = B2BRequestFormViewCommand.ToggleKeyboard(isVisible = false)
  }

  /**
   * Обработчик ошибок, принимает Throwable.
   */
  private fun showError(error: Throwable) {
    val toastData = uiDataMapper.mapErrorToToast(error)

    // A toast mapped from the error takes precedence; the dialog is built only when the mapper
    // returns null.
    if (toastData != null) {
      commands.value = B2BRequestFormViewCommand.ShowToast(toastData)
      return
    }

    val uiError = errorUiMapper.mapError(
      error = error,
      forStyle = DialogStyle.Sheet
    )

    // The action callback passes the clicked id to handleActionId with submit as its block,
    // retrying with the INN still held in payloadFlow. dismissAction closes the sheet only when it
    // receives no click data.
    commands.value = B2BRequestFormViewCommand.ShowError(
      uiError,
      { actionId ->
        actionId.handleActionId {
          submit()
        }
      },
      dismissAction = {
        if (it == null) {
          dismiss()
        }
      }
    )
  }

  companion object {
    private const val SUBMIT_ID = "id_submit"
    /**
     * Key of the stored field payload that is reset when the INN field is cleared.
     */
    private const val INN_INPUT_ID = "company_inn_input"
  }
}
