/*
 * Drives the rating details screen: it loads rating data, keeps which level the header shows, and
 * turns clicks into navigation, analytics or scroll commands. payloadFlow holds the source state,
 * which is the load result and the selected level id. After every change to it, updateViewState
 * rebuilds the header and list items through the mapper into viewStateFlow, which the UI observes.
 * One-shot scroll requests go out separately on commandFlow. Loading starts from onInit, and each
 * successful load may forward straight to widget details when the screen was opened for a widget.
 */
package ru.belnolor.profile_rating.presentation.rating_details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.design_system.components.expandable_list.ExpandableListItemPayload
import ru.belnolor.design_system.components.expandable_list.view.ExpandableListUIData
import ru.belnolor.profile_rating.data.analytics.ProfileRatingEvents
import ru.belnolor.profile_rating.data.interactor.ProfileRatingInteractor
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculated
import ru.belnolor.profile_rating.domain.entity.ProfileRatingDetailsData
import ru.belnolor.profile_rating.domain.entity.ProfileRatingLevel
import ru.belnolor.profile_rating.domain.interactor.AnimationOnboardingInteractor
import ru.belnolor.profile_rating.navigation.ProfileRatingPath
import ru.belnolor.profile_rating.navigation.params.RatingDetailsStartParams
import ru.belnolor.profile_rating.navigation.params.RatingWidgetDetailsStartParams
import ru.belnolor.profile_rating.presentation.rating_details.mapper.RatingDetailsUiDataMapper
import ru.belnolor.rating.navigation.params.RatingWidgetSource
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

internal class RatingDetailsViewModel(
    private val startParams: RatingDetailsStartParams,
    override val savedStateHandle: SavedStateHandle,
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val coordinator: Coordinator<ProfileRatingPath>,
    private val uiDataMapper: RatingDetailsUiDataMapper,
    private val profileRatingInteractor: ProfileRatingInteractor,
    private val animationOnboardingInteractor: AnimationOnboardingInteractor,
    private val commonActionProcessor: CommonActionProcessor,
    private val analytics: Analytics,
    private val profileRatingEvents: ProfileRatingEvents
) : BaseViewModel(coroutineRunner) {

    /**
     * Source state that every rebuild reads. It starts as Loading with no selected level, so the
     * first render shows the loading layout.
     */
    private val payloadFlow: MutableStateFlow<RatingDetailsViewPayload> =
        createStateFlow(
            RatingDetailsViewPayload(
                screenState = ScreenState.Loading<ProfileRatingDetailsData>(),
                selectedLevelId = null
            )
        )

    /**
     * The initializer calls createHeaderUiData and createUiItems, which both read
     * payloadFlow.value. payloadFlow must therefore stay declared above this property, or it would
     * be read before it is initialized.
     */
    private val viewStateFlow: MutableStateFlow<RatingDetailsViewState> = createStateFlowOf(
        RatingDetailsViewState(
            ratingHeaderData = createHeaderUiData(),
            uiItems = createUiItems(),
            isLockScreenLoaderEnabled = false
        )
    )

    private val commandFlow: MutableSharedFlow<RatingDetailsViewCommand> = createSharedFlow()

    override val runner get() = coroutineRunner

    override fun onInit() {
        super.onInit()
        // Starts the first load. Refresh clicks reuse the same path.
        loadRatingInfo()
    }

    fun getCommands(): MutableSharedFlow<RatingDetailsViewCommand> = commandFlow

    fun getViewState(): MutableStateFlow<RatingDetailsViewState> = viewStateFlow

    /**
     * Branches are tried in order. A click whose id matches a mapper action id is handled by that
     * branch even if its payload would match a later one. Anything unmatched goes to
     * commonActionProcessor.
     */
    fun onItemClicked(data: ClickData) {
        when {
            data.id == uiDataMapper.getOnboardingActionId() -> {
                // The view state is rebuilt right after marking, so the header picks up the new
                // shouldShowOnboarding result and drops the onboarding.
                animationOnboardingInteractor.markOnboardingShowed()
                updateViewState()
            }

            data.id == uiDataMapper.getRefreshActionId() -> {
                loadRatingInfo()
            }

            data.id == uiDataMapper.commonMapperKey -> {
                // The click payload's string form is used as the widget id, and the source is
                // always Rating here.
                coordinator.navigate(
                    ProfileRatingPath.RatingWidgetDetails(
                        RatingWidgetDetailsStartParams(
                            id = data.payload.toString(),
                            ratingWidgetSource = RatingWidgetSource.Rating
                        )
                    )
                )
            }

            // The smart cast on payload allows actionId to be read in the same condition.
            data.payload is UiBlockAction.Ok && data.payload.actionId == "scroll" -> {
                scrollToFaq()
            }

            data.payload is ExpandableListItemPayload -> {
                trackItemClick(data.payload.item)
            }

            else -> {
                commonActionProcessor.processClick(data)
            }
        }
    }

    fun selectedNextLevel() {
        // Moves one step forward in the levels list. selectLevel ignores the call when there is no
        // next level.
        selectLevel(state = 1)
    }

    fun selectedPrevLevel() {
        selectLevel(state = -1)
    }

    /**
     * Acts only when the start destination is a widget. It runs after each successful load,
     * including loads started by refresh.
     */
    private fun navigateToWidgetDetails() {
        val destination = startParams.destination
        if (destination is RatingDetailsStartParams.Destination.Widget) {
            coordinator.navigate(
                ProfileRatingPath.RatingWidgetDetails(
                    RatingWidgetDetailsStartParams(
                        id = destination.id,
                        ratingWidgetSource = destination.source
                    )
                )
            )
        }
    }

    /**
     * Returns null while the state is Loading or Error.
     */
    private fun getCurrentData(): ProfileRatingDetailsData? {
        val data = payloadFlow.value.screenState as? ScreenState.Data<*>
        return data?.data as ProfileRatingDetailsData?
    }

    /**
     * The header depends on the load state, the selected level and the onboarding flag. It is
     * recomputed on every update.
     */
    private fun createHeaderUiData() = uiDataMapper.createHeaderData(
        state = payloadFlow.value.screenState,
        selectedLevelId = payloadFlow.value.selectedLevelId,
        isOnboardingEnabled = animationOnboardingInteractor.shouldShowOnboarding()
    )

    private fun createUiItems() = uiDataMapper.buildScreenItems(
        selectedLevelId = payloadFlow.value.selectedLevelId,
        state = payloadFlow.value.screenState
    )

    private fun loadRatingInfo() {
        // Loading is set and rendered before fetching, so the lock-screen loader stays on for the
        // whole request.
        payloadFlow.value = payloadFlow.value.copy(screenState = ScreenState.Loading<ProfileRatingDetailsData>())
        updateViewState()
        // On success, the data is stored, a level is selected, the view is rebuilt, widget
        // navigation runs and ScrollToTop is emitted, in that order. On failure, the state becomes
        // Error with the thrown value and is rendered.
        viewModelScope.launchWithDefaults(
            block = {
                val data = withContext(dispatchersProvider.defaultDispatcher) {
                    // The fetch runs on the default dispatcher. The payload and view-state updates
                    // that follow run back in the launching context.
                    profileRatingInteractor.getRatingDetailsData()
                }
                val details = data.details
                payloadFlow.value = payloadFlow.value.copy(
                    screenState = ScreenState.Data(data),
                    selectedLevelId = (details as? ProfileRatingCalculated)?.levels
                        ?.firstOrNull { it.status == ProfileRatingLevel.Status.CURRENT }
                        ?.id
                )
                updateViewState()
                navigateToWidgetDetails()
                getCommands().tryEmit(RatingDetailsViewCommand.ScrollToTop)
            },
            onError = {
                payloadFlow.value = payloadFlow.value.copy(screenState = ScreenState.Error<ProfileRatingDetailsData>(it))
                updateViewState()
            }
        )
    }

    private fun trackItemClick(item: ExpandableListUIData.Item) {
        // The title and expanded flag are logged as taken from the clicked item.
        analytics.logEvent(profileRatingEvents.faqCard(item.title, item.isExpanded.toString()))
    }

    private fun scrollToFaq() {
        // If no FAQ title item is present, the index is -1, and that value is still emitted.
        val index = createUiItems().indexOfFirst { it is TextUiData && it.id == "id_faq_title" }
        commandFlow.tryEmit(RatingDetailsViewCommand.ScrollToFaq(index))
    }

    private fun selectLevel(state: Int) {
        val levels = (getCurrentData()?.details as? ProfileRatingCalculated)?.levels.orEmpty()
        // Index arithmetic: with levels [a, b, c] and b selected, index 1 plus 1 gives 2, so c is
        // chosen. At c, 2 plus 1 gives 3, getOrNull returns null, and nothing happens. With no
        // match, indexOfFirst gives -1, so +1 selects the first level and -1 does nothing.
        val index = levels.indexOfFirst { it.id == payloadFlow.value.selectedLevelId } + state
        val level = levels.getOrNull(index) ?: return
        // The event is logged before the selection changes. A missing score is sent as 0.
        analytics.logEvent(
            profileRatingEvents.headerScroll(
                currentLevelScore = (getCurrentData()?.details as? ProfileRatingCalculated)?.currentLevelScore
                    ?: 0,
                destinationLevelId = level.id
            )
        )
        payloadFlow.value = payloadFlow.value.copy(selectedLevelId = level.id)
        updateViewState()
    }

    private fun updateViewState() {
        // Header and items are rebuilt together from the current payload. The loader flag is true
        // only while the state is Loading.
        viewStateFlow.value = viewStateFlow.value.copy(
            ratingHeaderData = createHeaderUiData(),
            uiItems = createUiItems(),
            isLockScreenLoaderEnabled = payloadFlow.value.screenState is ScreenState.Loading
        )
    }

    private companion object
}
