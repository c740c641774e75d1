/*
 * Runs a camera-based liveness check for a KYC screen and turns its results into UI commands,
 * navigation and published states. One payload holds two parts: the screen step (Info,
 * Verification or Error) and the verification step (Start, SendResult or VerifyResult). onInit
 * either shows an opening dialog or starts at once, and it subscribes to the verificator's
 * results. runCurrentStep sends the current verification step either to a camera permission
 * request or to the verificator. Each result comes back through handleResult, which either starts
 * the next step, offers a retry or support, or exits. The screen step is also written to
 * SavedStateHandle, so a recreated model does not restart a flow already under way.
 */
package ru.belnolor.kyc.presentation

import android.Manifest
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.data.handleSecondaryActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.kyc.data.LivenessStatus
import ru.belnolor.kyc.data.interactor.UserVerificator
import ru.belnolor.kyc.domain.entity.KycAction
import ru.belnolor.kyc.domain.entity.KycState
import ru.belnolor.kyc.domain.entity.KycStep
import ru.belnolor.kyc.domain.entity.LivenessVerificationResult
import ru.belnolor.kyc.domain.entity.LivenessVerificationResult.Cancelled
import ru.belnolor.kyc.domain.entity.LivenessVerificationResult.Checked
import ru.belnolor.kyc.domain.entity.LivenessVerificationResult.Error
import ru.belnolor.kyc.domain.entity.LivenessVerificationResult.Initial
import ru.belnolor.kyc.domain.entity.LivenessVerificationResult.MissedCameraPermission
import ru.belnolor.kyc.domain.entity.LivenessVerificationResult.Sent
import ru.belnolor.kyc.domain.entity.LivenessVerificationStep
import ru.belnolor.kyc.domain.entity.LivenessVerificationStep.SendResult
import ru.belnolor.kyc.domain.entity.LivenessVerificationStep.Start
import ru.belnolor.kyc.domain.entity.LivenessVerificationStep.VerifyResult
import ru.belnolor.kyc.domain.interactor.KycActionPublisher
import ru.belnolor.kyc.navigation.KycPath
import ru.belnolor.kyc.navigation.KycStartParams
import ru.belnolor.kyc.presentation.mapper.KycDialogMapper
import ru.belnolor.kyc.presentation.mapper.KycParamsMapper
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.coroutine.CoroutineRunner
import timber.log.Timber

/**
 * Each attempt publishes KycState.Loading when it starts and KycState.Done when it ends, so
 * observers of actionPublisher can follow progress.
 */
class KycViewModel(
    private val savedState: SavedStateHandle,
    private val startParams: KycStartParams,
    private val dialogMapper: KycDialogMapper,
    private val paramsMapper: KycParamsMapper,
    private val verificator: UserVerificator,
    private val errorMapper: ErrorUiMapper,
    private val actionPublisher: KycActionPublisher,
    private val coordinator: Coordinator<KycPath>,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    override val savedStateHandle: SavedStateHandle
        get() = savedState

    /**
     * Carries one-off requests to the view: dialogs, errors and the camera permission request.
     * Each click callback passed with them calls back into this model.
     */
    val commands = createSingleLiveEvent<KycViewCommand>()
    /**
     * Starts at Info, with a Start step whose meta is built from the start params.
     * onPermissionResult later reads that meta.
     */
    private val stepPayload = createViewPayload(
        KycViewPayload(
            step = KycStep.Info,
            verificationStep = Start(paramsMapper.map(startParams))
        )
    )

    override fun onInit() {
        super.onInit()

        // A saved step wins over the payload's default. After recreation in the Verification or
        // Error step, nothing is restarted; only result observation resumes.
        val step = savedStateHandle.get<KycStep>(STEP_KEY) ?: currentStep()
        // Only the Info step begins a new attempt. With showDialog set, the user confirms first;
        // without it, the permission request goes out at once.
        if (step == KycStep.Info) {
            if (startParams.showDialog) {
                showInitialDialog()
            } else {
                restartFromStart()
            }
        }
        observeVerificationResult()
    }

    /**
     * Back in the info screen is ignored while a verification is running.
     */
    fun onBackPressedInInfo() {
        when (currentStep()) {
            KycStep.Error, KycStep.Info -> exitFlow()
            else -> Unit
        }
    }

    fun onBackPressedInVerification() {
        when (currentStep()) {
            KycStep.Error, KycStep.Verification -> exitFlow()
            else -> Unit
        }
    }

    /**
     * Results for other permissions are dropped. A denial is still forwarded as isCameraGranted =
     * false, with the meta of the current Start step.
     */
    fun onPermissionResult(data: PermissionData) {
        if (data.permission == Manifest.permission.CAMERA) {
            verificator.startVerification(
                isCameraGranted = data.status is PermissionStatus.Allowed,
                meta = stepPayload.value.verificationStep.meta
            )
        }
    }

    /**
     * Any exception from the result flow is only logged, and the flow then ends, so no further
     * results are handled for the rest of this model's scope.
     */
    private fun observeVerificationResult() {
        verificator.observeResults()
            .onEach { result ->
                verificator.consumeResult()
                handleResult(result)
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun handleResult(result: LivenessVerificationResult) {
        when (result) {
            is MissedCameraPermission -> {
                setStep(KycStep.Error)
                actionPublisher.publishState(KycState.Done)
                commands.value = KycViewCommand.ShowCameraPermissionRequiredDialog
            }
            is Sent -> {
                // dont close progress
            }
            is Checked -> when (val status = result.status) {
                is LivenessStatus.Ok -> {
                    // On success, Done and then the Retry action are published before the flow is
                    // left.
                    actionPublisher.publishState(KycState.Done)
                    actionPublisher.publishAction(KycAction.Retry)
                    exitFlow()
                }
                is LivenessStatus.Waiting -> {
                    // Waiting repeats the check with the returned meta. runCurrentStep passes
                    // meta.retryDelaySeconds to verifyResult, so the verificator gets the delay to
                    // apply before checking again.
                    setVerificationStep(VerifyResult(result.meta))
                    runCurrentStep()
                }
                is LivenessStatus.Error -> {
                    setStep(KycStep.Error)
                    actionPublisher.publishState(KycState.Done)
                    commands.value = KycViewCommand.ShowDialog(
                        data = dialogMapper.mapLivenessErrorDialog(status),
                        onClick = { data ->
                            when (data.id) {
                                // Retry here only publishes the action. It neither exits nor
                                // restarts this flow.
                                RETRY_ID -> {
                                    actionPublisher.publishAction(KycAction.Retry)
                                }
                                SUPPORT_ID -> {
                                    coordinator.navigate(
                                        KycPath.Support(
                                            SupportStartParams(SupportStartParams.Source.KYC)
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            }
            is Cancelled -> {
                actionPublisher.publishState(KycState.Done)
                exitFlow()
            }
            is Initial -> {
                // skip
            }
            is Error -> {
                setStep(KycStep.Error)
                actionPublisher.publishState(KycState.Done)
                commands.value = KycViewCommand.ShowError(
                    data = errorMapper.mapError(result.throwable),
                    onClick = { label ->
                        when (label) {
                            // Retry resumes from the failed stage. A Send error resends the same
                            // result, a Verify error checks again, an Unknown error goes back to
                            // the permission request, and a Session error leaves the flow. Any
                            // other label is ignored.
                            RETRY_ID -> when (result) {
                                is Error.Send -> {
                                    setVerificationStep(SendResult(result.meta, result.result))
                                    runCurrentStep()
                                }
                                is Error.Verify -> {
                                    setVerificationStep(VerifyResult(result.meta))
                                    runCurrentStep()
                                }
                                is Error.Unknown -> {
                                    setVerificationStep(Start(result.meta))
                                    runCurrentStep()
                                }
                                is Error.Session -> {
                                    actionPublisher.publishAction(KycAction.Retry)
                                    exitFlow()
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    private fun currentStep(): KycStep {
        return stepPayload.value.step
    }

    /**
     * Done is published before the dialog appears. Loading comes only when restartFromStart runs
     * after the primary action.
     */
    private fun showInitialDialog() {
        actionPublisher.publishState(KycState.Done)
        commands.value = KycViewCommand.ShowDialog(
            data = dialogMapper.mapInitialDialog(),
            onClick = { data ->
                data.id.handleActionId {
                    restartFromStart()
                }
                data.id.handleSecondaryActionId {
                    exitFlow()
                }
            }
        )
    }

    /**
     * Navigation happens first, then any running liveness session is cancelled, so leaving from
     * any step stops the verificator.
     */
    private fun exitFlow() {
        coordinator.navigate(KycPath.Exit)
        verificator.cancelLiveness()
    }

    private fun restartFromStart() {
        setVerificationStep(Start(paramsMapper.map(startParams)))
        runCurrentStep()
    }

    /**
     * Payload updates are read-modify-write copies. Locking keeps a concurrent setStep from
     * overwriting this change.
     */
    private fun setVerificationStep(step: LivenessVerificationStep) {
        synchronized(stepPayload) {
            stepPayload.value = stepPayload.value.copy(verificationStep = step)
        }
    }

    /**
     * The step is stored in saved state as well, which is what onInit reads back after recreation.
     */
    private fun setStep(value: KycStep) {
        synchronized(stepPayload) {
            stepPayload.value = stepPayload.value.copy(step = value)
        }
        savedStateHandle[STEP_KEY] = value
    }

    /**
     * Marks the screen as verifying and publishes Loading before dispatch. For example, a
     * VerifyResult step whose meta has retryDelaySeconds = 5 calls verifyResult(5, meta).
     */
    private fun runCurrentStep() {
        setStep(KycStep.Verification)
        val step = stepPayload.value.verificationStep
        actionPublisher.publishState(KycState.Loading)
        when (step) {
            is Start -> {
                // The Start step waits for the view to return the camera permission result, which
                // onPermissionResult turns into startVerification.
                commands.value =
                    KycViewCommand.RequestPermission(permission = Manifest.permission.CAMERA)
            }
            is SendResult -> {
                verificator.sendResult(step.meta, step.result)
            }
            is VerifyResult -> {
                verificator.verifyResult(step.meta.retryDelaySeconds, step.meta)
            }
        }
    }

    private companion object {

        /**
         * Click ids compared against dialog and error callbacks in handleResult.
         */
        const val RETRY_ID = "retry"

        const val SUPPORT_ID = "support"

        /**
         * SavedStateHandle key under which setStep stores the screen step.
         */
        const val STEP_KEY = "step"
    }
}
