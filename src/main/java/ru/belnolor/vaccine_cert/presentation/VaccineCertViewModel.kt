/*
 * Drives the vaccine-certificate screen by rendering the actions from the start params and keeping
 * switch states and collected values in a shared payload. Item clicks become switch toggles,
 * navigation to the QR scanner or field input, or a generic action. Results from the scanner and
 * input screens arrive through observers, are stored in the payload by id, and each one triggers
 * an exit command. confirm merges the switch states into the collected values and publishes them.
 */
package ru.belnolor.vaccine_cert.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.input_field.domain.interactor.InputFieldResultObserver
import ru.belnolor.qr_scanner.domain.interactor.QrScannerResultObserver
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.vaccine_cert.domain.entity.VaccineCertAction
import ru.belnolor.vaccine_cert.domain.entity.VaccineCertResult
import ru.belnolor.vaccine_cert.domain.interactor.VaccineCertStatusPublisher
import ru.belnolor.vaccine_cert.navigation.VaccineCertPath
import ru.belnolor.vaccine_cert.navigation.VaccineCertStartParams
import ru.belnolor.vaccine_cert.navigation.mapper.NavigationMapper
import ru.belnolor.vaccine_cert.presentation.mapper.VaccineCertUiDataMapper
import timber.log.Timber

class VaccineCertViewModel(
    private val startParams: VaccineCertStartParams,
    private val statusPublisher: VaccineCertStatusPublisher,
    private val uiDataMapper: VaccineCertUiDataMapper,
    private val coordinator: Coordinator<VaccineCertPath>,
    private val qrScannerResultObserver: QrScannerResultObserver,
    private val inputFieldResultObserver: InputFieldResultObserver,
    private val navigationMapper: NavigationMapper,
    private val actionProcessor: CommonActionProcessor,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    val viewState = createLiveDataWithDefaults(VaccineCertViewState(emptyList()))
    val viewCommand = createSingleLiveEvent<VaccineCertViewCommand>()
    /**
     * Two mutable maps live for the screen's lifetime: switches, keyed by action object, and
     * inputs, keyed by id, which also receive switch states on confirm.
     */
    private val payload: ViewPayload<VaccineCertViewPayload> = createViewPayload(
        VaccineCertViewPayload(HashMap(), HashMap())
    )

    override fun onInit() {
        super.onInit()
        listenQrScannerResult()
        listenInputFieldResult()
        // Switch states must be seeded before updateViewState, because the first render reads
        // them.
        initSwitchStates()
        updateViewState()
        showErrorDialog()
    }

    private fun showErrorDialog() {
        // No dialog is shown unless the start params carry an error, and the dialog's click
        // handler does nothing.
        startParams.error?.let {
            viewCommand.value = VaccineCertViewCommand.ShowDialog(
                uiData = uiDataMapper.mapError(it),
                clickAction = { },
            )
        }
    }

    private fun emitExit() {
        viewCommand.value = VaccineCertViewCommand.Exit
    }

    private fun initSwitchStates() {
        startParams
            .actions
            .filterIsInstance<VaccineCertAction.Switch>()
            .forEach { action -> payload.value.switches[action] = action.initialState }
    }

    private fun listenInputFieldResult() {
        inputFieldResultObserver.observeResults()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach {
                // The value is stored under the result's id, then an exit is requested; it is not
                // published until confirm.
                payload.value.inputs[it.id] = it.value
                emitExit()
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun listenQrScannerResult() {
        qrScannerResultObserver.results()
            .filterNotNull()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach {
                payload.value.inputs[it.id] = it.value
                emitExit()
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun publishResult() {
        statusPublisher.publish(
            result = VaccineCertResult(payload.value.inputs)
        )
    }

    private fun updateViewState() {
        // withUiData is applied only when a current state exists; the mapper rebuilds all items
        // from the start params and the switch states.
        viewState.value = viewState.value?.withUiData(
            uiDataMapper.mapViewState(startParams, payload.value.switches)
        )
    }

    fun onItemClick(clickData: ClickData) {
        // The checks run in a fixed order and the first match wins: close, switch, scan, input,
        // then the generic processor.
        val id = clickData.id

        // check if clicked action is close
        if (id == uiDataMapper.closeId()) {
            return emitExit()
        }

        // check if clicked action is switch
        val switchPrefix = uiDataMapper.switchPrefix()
        if (id.startsWith(switchPrefix)) {
            // substringAfter cuts at the first occurrence of the prefix, so prefix + "42" gives
            // "42", which is matched against the switch actions' ids.
            val switchId = id.substringAfter(switchPrefix)
            val switchAction = startParams
                .actions
                .filterIsInstance<VaccineCertAction.Switch>()
                .find { it.id == switchId }
            switchAction?.let {
                with(payload.value.switches) {
                    // An action missing from the map counts as off, so its first click turns it
                    // on.
                    this[it] = !this[it].orFalse()
                    return updateViewState()
                }
            }
            // An unknown switch id is ignored rather than passed to the generic processor.
            return
        }

        // check if clicked action is QR scan
        val scanPrefix = uiDataMapper.scanPrefix()
        if (id.startsWith(scanPrefix)) {
            val scanId = id.substringAfter(scanPrefix)
            val scanPathAction = startParams
                .actions
                .filterIsInstance<VaccineCertAction.Scan>()
                .find { it.id == scanId }
            scanPathAction?.let {
                // The scanner's answer comes back through listenQrScannerResult.
                coordinator.navigate(navigationMapper.toQrScanPath(it))
            }
            return
        }

        // check if clicked action is field input
        val inputPrefix = uiDataMapper.inputPrefix()
        if (id.startsWith(inputPrefix)) {
            val inputId = id.substringAfter(inputPrefix)
            val inputPathAction = startParams
                .actions
                .filterIsInstance<VaccineCertAction.Input>()
                .find { it.id == inputId }
            inputPathAction?.let {
                coordinator.navigate(navigationMapper.toFieldInputPath(it))
            }
            return
        }

        // could be common action for navigation
        actionProcessor.processClick(clickData)
    }

    fun confirm() {
        with(payload.value) {
            // Switch states are added under their action ids only when something has already been
            // collected; with no inputs, the published result is empty.
            if (inputs.isNotEmpty()) {
                switches.forEach { (action, state) -> inputs[action.id] = state }
            }
            publishResult()
        }
    }

    fun onLinkClicked(url: String) {
        // The first switch whose url equals the clicked link is opened in the web view, and an
        // unmatched link does nothing.
        val switchAction = startParams
            .actions
            .filterIsInstance<VaccineCertAction.Switch>()
            .find { it.url == url }
        switchAction?.let {
            coordinator.navigate(navigationMapper.toUrlPath(it))
        }
    }
}
