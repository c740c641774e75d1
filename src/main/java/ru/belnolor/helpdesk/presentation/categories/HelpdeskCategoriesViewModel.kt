/*
 * Drives a helpdesk categories screen. It loads groups from the interactor and keeps each group's
 * collapsed or expanded state, the search mode and the query in a private payload. After each
 * change to that payload it rebuilds the list items from it through the UI mapper. Errors and
 * one-off actions such as scrolling go out as single-shot commands, and navigation goes through
 * the coordinator. onInit starts the first load.
 */
package ru.belnolor.helpdesk.presentation.categories

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.toolbar.DeliToolbarSearchState
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.helpdesk.domain.analytics.HelpdeskEvents
import ru.belnolor.helpdesk.domain.entity.HelpdeskGroup
import ru.belnolor.helpdesk.domain.entity.HelpdeskTheme
import ru.belnolor.helpdesk.domain.interactor.HelpdeskInteractor
import ru.belnolor.helpdesk.navigation.HelpdeskPath
import ru.belnolor.helpdesk.navigation.mapper.HelpdeskNavigationMapper
import ru.belnolor.helpdesk.presentation.categories.data.CategoryGroupState
import ru.belnolor.helpdesk.presentation.categories.mapper.HelpdeskCategoriesUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class HelpdeskCategoriesViewModel(
    private val interactor: HelpdeskInteractor,
    private val uiItemsMapper: HelpdeskCategoriesUiDataMapper,
    private val coordinator: Coordinator<HelpdeskPath>,
    private val errorMapper: ErrorUiMapper,
    private val navigationMapper: HelpdeskNavigationMapper,
    private val analytics: Analytics,
    private val helpdeskEvents: HelpdeskEvents,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts as loading with search hidden (Gone). A successful load switches search to Collapsed
     * or Expanded.
     */
    val viewState =
        createLiveDataWithDefaults(
            HelpdeskCategoriesViewState(
                isLoading = true,
                items = emptyList(),
                searchState = DeliToolbarSearchState.Gone
            )
        )

    val command = createSingleLiveEvent<HelpdeskCategoriesViewCommand>()

    /**
     * Holds the group states, search flag and query that items are built from. Each write here
     * happens inside synchronized(payload).
     */
    private val payload = createViewPayload(
        HelpdeskCategoriesViewPayload(emptyMap(), isSearchExpanded = false, query = "")
    )

    private fun getSearchState() =
        if (payload.value.isSearchExpanded) DeliToolbarSearchState.Expanded else DeliToolbarSearchState.Collapsed

    private fun getCategoryItems() =
        uiItemsMapper.mapToItems(payload.value.categories, payload.value.isSearchExpanded, payload.value.query)

    override fun onInit() {
        super.onInit()

        loadData()

        analytics.logEvent(helpdeskEvents.categoriesScreenShown())
    }

    private fun loadData() {
        // Takes three blocks: the load, an error handler, and a last block that resets isLoading.
        viewModelScope.launchWithDefaults({
            viewState.value = viewState.value?.copy(
                isLoading = true,
                items = emptyList(),
                searchState = DeliToolbarSearchState.Gone
            )

            // Runs off the main dispatcher. Each group keeps its old state, so a retry leaves
            // expanded groups expanded. A group seen for the first time gets Collapsed(isAnimate =
            // false). A group missing from the new list drops out, because the map is built only
            // from that list.
            val categories = withContext(dispatchersProvider.defaultDispatcher) {
                val allThemes = interactor.getHelpdeskGroups()
                allThemes.associateWith {
                    payload.value.categories[it] ?: CategoryGroupState.Collapsed(isAnimate = false)
                }
            }

            synchronized(payload) {
                payload.value = payload.value.copy(categories = categories)
            }

            viewState.value = viewState.value?.copy(
                items = getCategoryItems(),
                searchState = getSearchState()
            )
        }, { error ->
            command.value = HelpdeskCategoriesViewCommand.ShowError(errorMapper.mapError(error)) {
                // The error dialog hands back an action string. "retry" runs the whole load again,
                // "cancel" leaves the helpdesk flow, and any other value is ignored.
                when (it) {
                    "retry" -> loadData()
                    "cancel" -> coordinator.navigate(HelpdeskPath.Exit)
                    else -> Unit
                }
            }
        }, {
            viewState.value = viewState.value?.copy(isLoading = false)
        })
    }

    private fun updateSearchExpanded(isSearchExpanded: Boolean) {
        // Sent before the rebuild, so switching between search and browse shows the list from its
        // top.
        command.value = HelpdeskCategoriesViewCommand.ScrollToStart
        synchronized(payload) {
            payload.value = payload.value.copy(isSearchExpanded = isSearchExpanded)
        }

        viewState.value = viewState.value?.copy(
            searchState = getSearchState(),
            items = getCategoryItems()
        )
    }

    fun onBackPressed() {
        // While search is open, back only closes it. Navigation up happens only once search is
        // collapsed.
        if (payload.value.isSearchExpanded) {
            closeSearch()
            return
        }

        coordinator.navigate(HelpdeskPath.Up)
    }

    fun toggleGroup(group: HelpdeskGroup) {
        synchronized(payload) {
            // Only the clicked group flips, with isAnimate = true, unlike the non-animated state
            // given at load. A group that is not a key in the map changes nothing, since mapValues
            // visits existing keys only.
            val categories = payload.value.categories.mapValues {
                val state = if (it.key == group) {
                    when (it.value) {
                        is CategoryGroupState.Collapsed -> CategoryGroupState.Expanded(isAnimate = true)
                        is CategoryGroupState.Expanded -> CategoryGroupState.Collapsed(isAnimate = true)
                    }
                } else {
                    it.value
                }

                state
            }

            payload.value = payload.value.copy(categories = categories)
        }

        viewState.value = viewState.value?.copy(items = getCategoryItems())
    }

    fun openSearch() {
        updateSearchExpanded(isSearchExpanded = true)
    }

    fun closeSearch() {
        updateSearchExpanded(isSearchExpanded = false)
    }

    fun onQueryChanged(query: String) {
        // Trimmed first, so spaces around the text don't count toward the length check below.
        val trimmedQuery = query.trim()

        synchronized(payload) {
            payload.value = payload.value.copy(query = trimmedQuery)
        }

        // Items are refreshed only for an empty query or one of at least four characters
        if (payload.value.isSearchExpanded && trimmedQuery.length !in 1..3) {
            // With search collapsed the query is only stored. The next rebuild from opening search
            // or toggling a group applies it. For example, "ab" is stored but not shown, while
            // "abcd" or "" re-renders at once.
            viewState.value = viewState.value?.copy(items = getCategoryItems())
        }
    }

    fun onThemeClick(theme: HelpdeskTheme) {
        // The navigation mapper turns the theme into its destination path.
        coordinator.navigate(navigationMapper.mapThemeToPath(theme))
    }
}
