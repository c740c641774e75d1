/*
 * Drives the rating info screen. At construction it maps the start parameters into a view payload,
 * and later turns that payload, or a goal or achievement passed in, into lists of UI items shown
 * in a bottom dialog. Screen actions go out as one-shot commands, while exits and destination
 * clicks go to the coordinator as navigation paths. Items in any bottom dialog share one click
 * handler, so a click navigates only when its payload is a destination.
 */
package ru.belnolor.rating.presentation.details

import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.common.domain.entity.rating.RatingDestination
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.rating.data.mapper.RatingInfoPayloadMapper
import ru.belnolor.rating.domain.entity.Achievement
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.rating.navigation.path.RatingInfoPath
import ru.belnolor.rating.presentation.details.data.RatingInfoViewCommand
import ru.belnolor.rating.presentation.details.data.RatingInfoViewPayload
import ru.belnolor.rating.presentation.details.mapper.DiscountInfoUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingAchievementDetailUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingChangeUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingDestinationMapper
import ru.belnolor.rating.presentation.details.mapper.RatingGoalDetailUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingGoalTargetVehicleUiMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

internal class RatingInfoViewModel(
    params: RatingInfoStartParams,
    payloadMapper: RatingInfoPayloadMapper,
    private val goalDetailMapper: RatingGoalDetailUiDataMapper,
    private val goalVehicleMapper: RatingGoalTargetVehicleUiMapper,
    private val achievementDetailMapper: RatingAchievementDetailUiDataMapper,
    private val changeMapper: RatingChangeUiDataMapper,
    private val discountMapper: DiscountInfoUiDataMapper,
    private val destinationMapper: RatingDestinationMapper,
    private val coordinator: Coordinator<RatingInfoPath>,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * One-shot events the view consumes to show or hide the bottom dialog or to show an alert.
     */
    val commands = createSingleLiveEvent<RatingInfoViewCommand>()

    /**
     * Mapped once from the start parameters when the view model is built, and read later by
     * showFromPayload.
     */
    private val payload =
        createViewPayload(RatingInfoViewPayload(payloadMapper.map(params)))

    fun close() = exit()

    /**
     * The alert's action clicks are routed to a no-op handler, so tapping the action triggers
     * nothing.
     */
    fun showAlert(message: String) {
        commands.setValue(
            RatingInfoViewCommand.ShowAlert(
                item = goalDetailMapper.toAlertItem(message),
                onActionClickListener = ::ignoreClick
            )
        )
    }

    fun hideDialog() {
        commands.setValue(RatingInfoViewCommand.HideBottomDialog)
    }

    fun showGoal(goal: Goal) = showDialog(goalDetailMapper.toUiDataList(goal))

    fun showAchievement(achievement: Achievement) =
        showDialog(achievementDetailMapper.toUiDataList(achievement))

    /**
     * For a goal, the vehicle items come first when a target vehicle is present. With none,
     * listOfNotNull drops the null and only the goal items are flattened into the dialog.
     */
    fun showFromPayload() {
        when (val data = payload.value.data) {
            is RatingInfoViewPayload.Data.RatingGoalData -> showDialog(
                listOfNotNull(
                    data.targetVehicle?.let(goalVehicleMapper::toUiDataList),
                    goalDetailMapper.toUiDataList(data.goal)
                ).flatten()
            )
            is RatingInfoViewPayload.Data.RatingAchievementData ->
                showDialog(achievementDetailMapper.toUiDataList(data.achievement))
            is RatingInfoViewPayload.Data.RatingChangesData ->
                showDialog(changeMapper.toUiDataList(data.change))
            is RatingInfoViewPayload.Data.DiscountInfoData ->
                showDialog(discountMapper.toUiDataList(data.discount))
        }
    }

    private fun exit() = coordinator.navigate(RatingInfoPath.Exit)

    /**
     * Swallows alert action clicks.
     */
    private fun ignoreClick(@Suppress("UNUSED_PARAMETER") clickData: ClickData) = Unit

    /**
     * Every dialog built here shares the same click handler, which forwards each click to
     * destination handling.
     */
    private fun showDialog(uiItems: List<UiData>) {
        commands.setValue(
            RatingInfoViewCommand.ShowBottomDialog(uiItems) {
                onDestinationClick(it)
            }
        )
    }

    /**
     * Clicks whose payload is not a destination are ignored without error.
     */
    private fun onDestinationClick(clickData: ClickData) {
        (clickData.payload as? RatingDestination)
            ?.also { onDestinationClicked(it) }
    }

    /**
     * The mapper turns the destination into the matching info path, which the coordinator then
     * navigates to.
     */
    private fun onDestinationClicked(destination: RatingDestination) {
        coordinator.navigate(destinationMapper.toInfoPath(destination))
    }
}
