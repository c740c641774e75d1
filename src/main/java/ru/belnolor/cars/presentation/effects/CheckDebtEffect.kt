/*
 * Runs the debt check of the start-app blocker flow. apply launches a load of unpaid debts on the
 * given scope and, alongside it, two collectors: one for successful payment results and one for
 * the Debts dialog reporting Hidden. If the load returns detail data, the Debts overlay is opened
 * and continuing is left to those collectors. If details are absent or the load fails, the
 * scenario continues at once. Continuing publishes either a step or a map blocker, depending on
 * the NewMapStartScenario toggle. The two Job fields let each collector cancel itself after its
 * first matching event.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.navigation.OverlayPath
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.cars.presentation.mapper.PaymentToastNotificationUiDataMapper
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.debt.domain.entity.DebtsDialogState
import ru.belnolor.debt.domain.entity.DebtsToastActionState
import ru.belnolor.debt.domain.entity.PayResultState
import ru.belnolor.debt.domain.interactor.DebtsDialogStateObserver
import ru.belnolor.debt.domain.interactor.DebtsUnpaidInteractor
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStatePublisher
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.debt.navigation.DebtsUnpdaidStartParams
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Загружает данные о задолженности.
 * Если данных о долге нет или загрузка не удалась, то продолжает старт сценарий
 * Если есть: открывает экран Долгов
 * Эффект подписывается на 2 обсервера
 * - [debtsUnpaidPayResultObserver] - подтверждение оплаты
 * - [debtsDialogStateObserver] - наблюдение за закрытием экрана Долгов
 */
internal class CheckDebtEffect(
    private val debtsInteractor: DebtsUnpaidInteractor,
    private val overlayCoordinator: Coordinator<OverlayPath>,
    private val debtsUnpaidPayResultObserver: DebtsUnpaidPayResultObserver,
    private val debtsDialogStateObserver: DebtsDialogStateObserver,
    private val paymentToastNotificationUiDataMapper: PaymentToastNotificationUiDataMapper,
    private val carsMapBlockersPublisher: CarsMapBlockersPublisher,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
    private val debtsToastActionStatePublisher: DebtsToastActionStatePublisher,
) : MapEffect<MapIntent.StartAppBlockerStep.CheckDebt> {

    /**
     * Held so the pay-result collector can cancel itself; it is reassigned on every apply call, as
     * is dialogStateJob below.
     */
    private var payResultJob: Job? = null
    private var dialogStateJob: Job? = null

    /**
     * This is the shared exit for four outcomes: no debt details, a load error, a payment success
     * and the dialog being hidden. The toggle chooses between the step publisher and the blocker
     * publisher.
     */
    private fun proceedStartScenario() {
        Feature.NewMapStartScenario.ifEnabled {
            publishDebtStep()
        }.ifDisabled {
            publishDebtBlocker()
        }
    }

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckDebt,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The load is launched without waiting on it, so both subscriptions below are set up in
        // the same call whether or not the load has finished.
        coroutineScope.launchLoadDebts(dispatchersProvider)

        // Only PayResultState.Success passes the filter; every other pay result is dropped.
        payResultJob = debtsUnpaidPayResultObserver.payResults
            .filter { it is PayResultState.Success }
            .onEach {
                // The success toast is sent before the scenario continues.
                commandsOut(listOf(CarsViewCommand.ShowToast(paymentToastNotificationUiDataMapper.createSuccessToast())))
                proceedStartScenario()
                // Stops after the first success so that later results do not run the start
                // scenario again.
                payResultJob?.cancel()
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)

        // Only DebtsDialogState.Hidden passes, so the scenario continues when the dialog hides,
        // whether or not a payment happened.
        dialogStateJob = debtsDialogStateObserver.observe()
            .filter { it is DebtsDialogState.Hidden }
            .onEach {
                proceedStartScenario()
                dialogStateJob?.cancel()
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
    }

    /**
     * A null block means there is nothing to show, so Remove is published instead of SetToast.
     */
    private fun updateToast(block: ToastNotificationUiBlock?) {
        if (block != null) {
            debtsToastActionStatePublisher.publish(DebtsToastActionState.SetToast(block))
        } else {
            debtsToastActionStatePublisher.publish(DebtsToastActionState.Remove)
        }
    }

    private fun CoroutineScope.launchLoadDebts(dispatchersProvider: DispatchersProvider) {
        // onError routes any failure of the load to proceedStartScenario, so a failed request lets
        // the start flow continue as if there were no debt.
        launchWithDefaults(
            block = {
                val debtsUnpaidData = withContext(dispatchersProvider.defaultDispatcher) {
                    // getDebts runs on the default dispatcher, and the toast update and navigation
                    // after it run back in the scope's own context.
                    debtsInteractor.getDebts()
                }
                if (Feature.PromisedPayment.isEnabled) {
                    updateToast(debtsUnpaidData.toastBlock)
                }
                val details = debtsUnpaidData.uiDataField
                if (details != null) {
                    // When details are present the Debts overlay opens on the unpaid-details
                    // destination and nothing is published here; the collectors set up in apply
                    // decide when to continue.
                    overlayCoordinator.navigate(
                        OverlayPath.Debts(
                            DebtsStartParams.Destination.UnpaidDetails(
                                DebtsUnpdaidStartParams(details)
                            )
                        )
                    )
                } else {
                    // A successful load with no detail data counts as no debt, and the scenario
                    // continues immediately.
                    proceedStartScenario()
                }
            },
            onError = { proceedStartScenario() }
        )
    }

    private fun publishDebtStep() {
        startAppBlockerStepPublisher.publish(StartAppBlockerStep.Debt)
    }

    private fun publishDebtBlocker() {
        carsMapBlockersPublisher.publish(CarsMapBlocker.Debt)
    }
}
