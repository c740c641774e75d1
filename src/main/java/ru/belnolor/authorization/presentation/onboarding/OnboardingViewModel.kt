/*
 * load() logs the welcome event, then publishes one state with the primary button visible and a
 * single list row. Every click logs its own event before it navigates through the AuthPath
 * coordinator. The secondary button and the row share one path to the stories feed, so they behave
 * the same.
 */
package ru.belnolor.authorization.presentation.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.belnolor.analytics.Analytics
import ru.belnolor.authorization.R
import ru.belnolor.authorization.model.analytics.OnboardingEvents
import ru.belnolor.authorization.navigation.AuthPath
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.domain.ResourceManager

/**
 * The welcome screen before sign-in: "continue" goes to the phone number, "more about" opens the
 * onboarding stories feed.
 */
class OnboardingViewModel(
    private val coordinator: Coordinator<AuthPath>,
    private val analytics: Analytics,
    private val onboardingEvents: OnboardingEvents,
    private val resourceManager: ResourceManager,
) : BaseViewModel() {

    /**
     * The state stays empty until load() runs, so observers receive nothing before that call.
     */
    private val state = MutableLiveData<OnboardingViewState>()

    fun viewState(): LiveData<OnboardingViewState> = state

    /**
     * Each call logs the welcome event again and replaces the whole state, so the event is counted
     * once per call, not once per screen.
     */
    fun load() {
        analytics.logEvent(onboardingEvents.welcomeToBelnolorEvent())
        state.value = OnboardingViewState(
            isPrimaryVisible = true,
            items = OldListItemUiData(
                id = MORE_ABOUT_ID,
                baseData = BaseListItemUiData(
                    title = ListText(resourceManager.getString(R.string.onboarding_more_about).toCharSequenceString()),
                ),
                clickData = ClickData(MORE_ABOUT_ID),
            ),
        )
    }

    /**
     * Logs the continue event, then opens the phone step with AuthPath.Phone's default arguments.
     */
    fun onPrimaryClick() {
        analytics.logEvent(onboardingEvents.continueEvent())
        coordinator.navigate(AuthPath.Phone())
    }

    fun onSecondaryClick() = openStories()

    /**
     * The row ignores which item was clicked, because the only row on screen is the "more about"
     * row.
     */
    fun onItemClick() = openStories()

    private fun openStories() {
        analytics.logEvent(onboardingEvents.moreAboutEvent())
        coordinator.navigate(
            AuthPath.InAppStories(resourceManager.getString(R.string.onboarding_stories_feed), showAddToFavorite = false)
        )
    }

    /**
     * The same ID serves as the row's id and as its click payload.
     */
    private companion object {
        const val MORE_ABOUT_ID = "more_about"
    }
}
