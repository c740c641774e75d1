/*
 * Tracks a run of start-up checks, with each step marked unchecked, completed or due for recheck,
 * and publishes the current step through a state flow. Publishing a step marks it completed and
 * emits it. Restart sets every mark back to unchecked, start sets completed steps that should be
 * rechecked to recheck, and both then publish Start. Stop publishes End, and getCurrentStep picks
 * the next step from the marks.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.entity.StartAppBlockerStep
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepObserver
import ru.belnolor.cars.domain.interactor.StartAppBlockerStepPublisher

class StartAppBlockerStepInteractor : StartAppBlockerStepPublisher, StartAppBlockerStepObserver {

    /**
     * The flow starts at End, so isBlocking reports true until some other step is published.
     */
    private val stepState: Lazy<MutableStateFlow<StartAppBlockerStep>> = lazy {
        MutableStateFlow(StartAppBlockerStep.End)
    }
    /**
     * The order of this map sets the order in which getCurrentStep hands out steps. End is not a
     * key until it is published, and it is then added last.
     */
    private val stepStates: MutableMap<StartAppBlockerStep, CheckingStepState> = mutableMapOf(
        StartAppBlockerStep.Start to CheckingStepState.Unchecked,
        StartAppBlockerStep.LocationPermissions to CheckingStepState.Unchecked,
        StartAppBlockerStep.LocationEnabled to CheckingStepState.Unchecked,
        StartAppBlockerStep.StoriesTutorial to CheckingStepState.Unchecked,
        StartAppBlockerStep.StoriesInApp to CheckingStepState.Unchecked,
        StartAppBlockerStep.Deeplink to CheckingStepState.Unchecked,
        StartAppBlockerStep.AppUpdates to CheckingStepState.Unchecked,
        StartAppBlockerStep.RatingChanges to CheckingStepState.Unchecked,
        StartAppBlockerStep.Debt to CheckingStepState.Unchecked,
        StartAppBlockerStep.ClosestCar to CheckingStepState.Unchecked,
        StartAppBlockerStep.ScreenAction to CheckingStepState.Unchecked
    )

    // Unchecked steps go first; steps to recheck are taken only when none are left
    override fun getCurrentStep(): StartAppBlockerStep {
            val currentUncheckedStep =
                stepStates.entries.firstOrNull { it.value is CheckingStepState.Unchecked }?.key
            val currentRecheckStep =
                stepStates.entries.firstOrNull { it.value is CheckingStepState.Recheck }?.key

            // End can be an unchecked key after stop and then restart, and it counts as no
            // unchecked step so that pending rechecks still come first. With Start and Debt
            // unchecked and AppUpdates due for recheck, Start is returned. With nothing unchecked,
            // AppUpdates is returned, and with neither, End.
            return if ((currentUncheckedStep == null || currentUncheckedStep is StartAppBlockerStep.End)
                && currentRecheckStep != null
            ) {
                currentRecheckStep
            } else {
                currentUncheckedStep ?: StartAppBlockerStep.End
            }
        }

    val publishedStep: StartAppBlockerStep
        get() = stepFlow.value

    override fun observeSteps(): Flow<StartAppBlockerStep> = stepFlow

    override fun isBlocking(): Boolean = publishedStep is StartAppBlockerStep.End

    private val stepFlow: MutableStateFlow<StartAppBlockerStep>
        get() = stepState.value

    override fun restart() {
        // Every current key goes back to Unchecked, including End if it was published before.
        // Publishing Start then marks Start completed right away.
        stepStates.keys.forEach { key ->
            stepStates[key] = CheckingStepState.Unchecked
        }
        publish(StartAppBlockerStep.Start)
    }

    // Completed steps that need rechecking are marked to be checked again
    override fun start() {
        // Only completed steps change, so steps that are still unchecked stay ahead of the
        // rechecks.
        stepStates.entries
            .filter { it.key.shouldRecheck() && it.value is CheckingStepState.Completed }
            .forEach { (key, _) ->
                stepStates[key] = CheckingStepState.Recheck
            }
        publish(StartAppBlockerStep.Start)
    }

    override fun publish(step: StartAppBlockerStep) {
        // The map is written before the flow, so a collector that reacts to the new step already
        // finds it marked completed.
        stepStates[step] = CheckingStepState.Completed
        stepFlow.value = step
    }

    override fun stop() = publish(StartAppBlockerStep.End)

    sealed interface CheckingStepState {
        object Unchecked : CheckingStepState
        object Completed : CheckingStepState
        object Recheck : CheckingStepState
    }

}
