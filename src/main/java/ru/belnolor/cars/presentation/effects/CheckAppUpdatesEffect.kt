/*
 * Runs the app-update step of the start sequence. If an update is recommended and a cached dialog
 * exists, it emits an alert: the positive action opens the download URL or the store, and
 * dismissal moves on. Otherwise it moves on at once. Moving on publishes either a start step or a
 * map blocker, chosen through the NewMapStartScenario feature toggle.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.entity.CarsMapBlocker
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.CarsMapBlockersPublisher
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.ifDisabled
import ru.belnolor.feature_toggle.ifEnabled
import ru.belnolor.settings.domain.interactor.update.CheckUpdateAppInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.DispatchersProvider

class CheckAppUpdatesEffect(
    private val checkUpdateAppInteractor: CheckUpdateAppInteractor,
    private val coordinator: Coordinator<CarsPath>,
    private val carsMapBlockersPublisher: CarsMapBlockersPublisher,
    private val startAppBlockerStepPublisher: StartAppBlockerStepPublisher,
) : MapEffect<MapIntent.StartAppBlockerStep.CheckAppUpdates> {

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.CheckAppUpdates,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // If an update is available but there is no dialog data, the dialog is skipped and the
        // next start step is shown.
        when {
            checkUpdateAppInteractor.isUpdateRecommended() -> {
                val updateDialogData = checkUpdateAppInteractor.getCachedUpdateDialog()
                if (updateDialogData != null) {
                    // When the download info or its URL is missing, this becomes an empty string,
                    // which onUpdateClick treats as blank and sends to the store.
                    val url = updateDialogData.appDownloadInfo?.url.orEmpty()
                    // The URL is captured when the alert is built. Clicks go to onUpdateClick, and
                    // dismissal goes to onSkipClick.
                    commandsOut(
                        listOf(
                            CarsViewCommand.ShowAlert(
                                uiData = DialogData.createDialog(
                                    message = updateDialogData.text,
                                    positiveText = updateDialogData.okButtonText,
                                    negativeText = updateDialogData.skipButtonText
                                ),
                                clickAction = { clickData -> onUpdateClick(url, clickData) },
                                dismissAction = { onSkipClick() }
                            )
                        )
                    )
                } else {
                    showStartStep()
                }
            }
            else -> showStartStep()
        }
    }

    /**
     * The ifEnabled call for NewMapStartScenario wraps the app-updates step publication. Its
     * result is passed to ifDisabled, whose block publishes the updates map blocker.
     */
    private fun showStartStep() {
        ifDisabled(
            ifEnabled(Feature.NewMapStartScenario) {
                publishAppUpdatesStep()
            }
        ) {
            publishUpdatesBlocker()
        }
    }

    private fun onUpdateClick(url: String, clickData: ClickData) {
        // Navigation runs inside handleActionId, applied to the id of the clicked dialog button.
        clickData.id.handleActionId {
            // isBlank is used, so a URL made only of whitespace also goes to the store.
            if (!url.isBlank()) {
                coordinator.navigate(
                    path = CarsPath.Url(
                        url = url
                    )
                )
            } else {
                coordinator.navigate(path = CarsPath.Store)
            }
        }
    }

    /**
     * Dismissing the dialog continues the start sequence the same way as having no update or no
     * dialog data.
     */
    private fun onSkipClick() {
        showStartStep()
    }

    /**
     * Start-step path, used when the feature toggle selects the new start scenario.
     */
    private fun publishAppUpdatesStep() {
        startAppBlockerStepPublisher.publish(StartAppBlockerStep.AppUpdates)
    }

    /**
     * Map-blocker path, used in the ifDisabled branch.
     */
    private fun publishUpdatesBlocker() {
        carsMapBlockersPublisher.publish(CarsMapBlocker.Updates)
    }
}
