/*
 * Backs a debug screen: it builds a list from the current API endpoint, the selected SSL
 * certificate and the Mindbox UUID, and handles item clicks by navigating, copying values or
 * sending dialogs and toasts through commands. The private payload, holding the state and the
 * UUID, is the source for viewState. Every change to the payload, endpoint or certificate is
 * followed by refreshState, which rebuilds the whole view state. onInit starts the input-field and
 * file-picker flows, moves the payload from Loading to Data and subscribes to UUID updates.
 */
package ru.belnolor.debug.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.debug.R
import ru.belnolor.debug.domain.entity.DebugState
import ru.belnolor.debug.navigation.DebugPath
import ru.belnolor.debug.presentation.mapper.DebugUiDataMapper
import ru.belnolor.deli_mindbox.data.interactor.MindboxInteractor
import ru.belnolor.input_field.domain.interactor.InputFieldResultObserver
import ru.belnolor.input_field.navigation.InputLimit
import ru.belnolor.input_field.navigation.InputRequirement
import ru.belnolor.input_field.navigation.InputSheetStartParams
import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.notification.domain.repo.PushTokenRepo
import ru.belnolor.picker.domain.interactor.PickerInteractor
import ru.belnolor.picker.navigation.PickerStartParams
import ru.belnolor.ssl.domain.entity.SslCertificateSource
import ru.belnolor.ssl.domain.interactor.SslCertificatesInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isInArray
import timber.log.Timber

internal class DebugViewModel(
    private val debugUiDataMapper: DebugUiDataMapper,
    private val sslCertificatesInteractor: SslCertificatesInteractor,
    private val pickerInteractor: PickerInteractor,
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<DebugPath>,
    private val inputFieldResultObserver: InputFieldResultObserver,
    private val apiUrlChanger: ApiUrlChanger,
    private val mindboxInteractor: MindboxInteractor,
    private val pushTokenRepo: PushTokenRepo,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts as Loading with an empty UUID, so the first viewState shows the loader.
     */
    private val viewPayload = createViewPayload(
        DebugViewPayload(
            state = DebugState.Loading,
            mindboxUUID = ""
        )
    )

    /**
     * Built once from the initial payload at construction. Later values come only from
     * refreshState, which copies this value.
     */
    val viewState = createLiveDataWithDefaults(
        DebugViewState(
            uiData = buildUiData(),
            placeholder = mindboxUuidLabel(),
            loader = isLoading()
        )
    )

    val commands = createSingleLiveEvent<DebugViewCommand>()

    /**
     * True only while the payload is in Loading. onInit moves it to Data, so after that the loader
     * is false.
     */
    private fun isLoading() = viewPayload.value.state is DebugState.Loading

    private fun mindboxUuidLabel() = debugUiDataMapper.getErrorMessage(viewPayload.value.state)

    /**
     * Falls back to a string resource when the interactor gives no certificate title.
     */
    private fun buildUiData() = debugUiDataMapper.createDebugList(
        apiEndpoint = apiUrlChanger.apiUrl,
        sslCertName = sslCertificatesInteractor.certificateTitle
            ?: resourceManager.getString(R.string.m),
        mindboxUUID = viewPayload.value.mindboxUUID
    )

    /**
     * Each non-null picked file becomes a file certificate source. For a path such as
     * /sdcard/Download/ca.crt, the title and debug URL keep the full path and certUrl becomes
     * ca.crt.
     */
    private fun listenFilePicking() {
        // An exception is logged, and because catch then completes the flow, later picks are no
        // longer handled.
        pickerInteractor.observeEvents().filterNotNull().onEach {
            selectCertificate(
                SslCertificateSource.File(
                    title = it.path,
                    certUrl = it.path.substringAfterLast("/"),
                    debugUrl = it.path
                )
            )
        }.catch { Timber.d(it) }.launchIn(viewModelScope)
    }

    private fun listenInputField() {
        // flowOn moves only the observing and filtering to the default dispatcher. The onEach
        // below runs in the context of viewModelScope.
        inputFieldResultObserver
            .observeResults()
            .filter { it.id == "api_endpoint" }
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { result ->
                if (result.value.substringBefore("/").isInArray("http:", "https:") &&
                    result.value.substringBeforeLast("/").endsWith("/") &&
                    apiUrlChanger.apiUrl != result.value
                ) {
                    // The URL is written before refreshState so that the rebuilt list shows it.
                    apiUrlChanger.apiUrl = result.value
                    refreshState()
                } else {
                    commands.value = DebugViewCommand.ShowToast(resourceManager.getString(R.string.n))
                }
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Order matters: the certificate is stored, the list is rebuilt with its title, and then the
     * app restart path is opened.
     */
    private fun selectCertificate(cert: SslCertificateSource) {
        sslCertificatesInteractor.selectCertificate(cert)
        refreshState()
        coordinator.navigate(DebugPath.AppRestart)
    }

    /**
     * Rebuilds every field from the current payload and collaborators. If viewState holds null,
     * the safe call leaves it null.
     */
    private fun refreshState() {
        viewState.value = viewState.value?.copy(
            uiData = buildUiData(),
            placeholder = mindboxUuidLabel(),
            loader = isLoading()
        )
    }

    override fun onInit() {
        super.onInit()
        listenInputField()
        listenFilePicking()
        // This read-copy-write uses the same lock as the UUID update below, so neither can
        // overwrite the other's field.
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(state = DebugState.Data)
        }
        refreshState()
        // Each UUID the interactor delivers is stored in the payload and then shown through
        // refreshState.
        mindboxInteractor.subscribe {
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(mindboxUUID = it)
            }
            refreshState()
        }
    }

    fun onItemClick(clickData: ClickData) {
        when (clickData.id) {
            "id_ssl" -> {
                val currentCerts = sslCertificatesInteractor.certificates
                // With no certificates, the click shows no dialog.
                if (currentCerts.isEmpty()) return
                commands.value = DebugViewCommand.ShowDialog(
                    data = debugUiDataMapper.createCertificatesDialog(
                        certificates = currentCerts,
                        activeSource = sslCertificatesInteractor.selectedCertificate
                    ),
                    clickAction = { dialogActionType ->
                        when (val payload = dialogActionType.payload) {
                            is SslCertificateSource -> {
                                // Choosing the certificate that is already selected is ignored, so
                                // no restart navigation happens.
                                if (sslCertificatesInteractor.selectedCertificate != payload) {
                                    selectCertificate(payload)
                                }
                            }
                            // Any other dialog item opens the certificate file picker
                            is ClickData -> {
                                coordinator.navigate(
                                    DebugPath.FilePicker(
                                        PickerStartParams(
                                            tag = resourceManager.getString(R.string.e),
                                            mimeType = "application/x-x509-ca-cert"
                                        )
                                    )
                                )
                            }
                        }
                    }
                )
            }
            "id_endpoint" -> coordinator.navigate(
                DebugPath.Input(
                    InputSheetStartParams(
                        "api_endpoint",
                        resourceManager.getString(R.string.c),
                        "",
                        InputLimit.Unlimited,
                        InputRequirement.NoRequirements,
                        apiUrlChanger.apiUrl
                    )
                )
            )
            "id_feature_toggle" -> coordinator.navigate(DebugPath.FeatureToggle)
            "id_pushes" -> {
                // Each click subscribes again. Every UUID delivered is formatted with the current
                // push token into one message, which is copied to the clipboard and shown as a
                // toast.
                mindboxInteractor.subscribe { uuid ->
                    val msg = resourceManager.getFormattedString(
                        R.string.j,
                        uuid,
                        pushTokenRepo.pushToken
                    )
                    resourceManager.putToClipboard(msg)
                    commands.value = DebugViewCommand.ShowToast(msg)
                }
            }
            "id_mindbox_uuid" -> {
                Timber.d("Mindbox UUID ${viewPayload.value.mindboxUUID}")
                // Copies whatever UUID the payload holds, which stays the initial value until the
                // interactor delivers one.
                resourceManager.putToClipboard(viewPayload.value.mindboxUUID)
                commands.value = DebugViewCommand.ShowToast(resourceManager.getString(R.string.a))
            }
            "id_demo_modules" -> coordinator.navigate(DebugPath.DemoModules)
        }
    }

    fun openRootScreen() {
        coordinator.navigate(DebugPath.Root)
    }

    private companion object {

    }
}
