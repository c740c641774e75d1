package ru.belnolor.faq.presentation.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.faq.domain.analytics.FaqEvents
import ru.belnolor.faq.domain.data.Category
import ru.belnolor.faq.domain.interactor.FaqInteractor
import ru.belnolor.faq.presentation.command.CategoriesCommand
import ru.belnolor.faq.presentation.data.ArticleUiData
import ru.belnolor.faq.presentation.data.MoreUiData
import ru.belnolor.faq.presentation.mapper.CategoriesToUiDataMapper
import ru.belnolor.faq.presentation.router.FaqPath
import ru.belnolor.faq.presentation.router.param.ArticleStartParam
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

/**
 * FAQ categories: loads them for the user's account type, expands a category on "more", searches
 * article titles and opens an article.
 */
internal class CategoriesViewModel(
    private val handle: SavedStateHandle,
    private val errorUiMapper: ErrorUiMapper,
    private val coordinator: Coordinator<FaqPath>,
    private val faqInteractor: FaqInteractor,
    private val isUserB2bStatus: IsUserB2bStatusInteractor,
    private val uiDataMapper: CategoriesToUiDataMapper,
    private val analytics: Analytics,
    private val faqEvents: FaqEvents,
    private val dispatchers: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    private val mutableState = MutableLiveData(CategoriesViewState())
    val state: LiveData<CategoriesViewState> get() = mutableState
    val commands = createSingleLiveEvent<CategoriesCommand>()

    private var categories: List<Category> = emptyList()
    private var searchedText: String? = null

    /** Kept in the saved state, so expanded categories survive the process being recreated. */
    private var expandedCategoryIds: List<Long>
        get() = handle.get<LongArray>(KEY_EXPANDED)?.toList().orEmpty()
        set(value) = handle.set(KEY_EXPANDED, value.toLongArray())

    fun onFirstRestore() = loadCategories()

    fun onArticleClick(article: ArticleUiData) {
        val title = article.title.toString()
        analytics.logEvent(faqEvents.trackArticleOpened(title))
        coordinator.navigate(FaqPath.Article(ArticleStartParam(article.id.toString(), title)))
    }

    fun onMoreClick(more: MoreUiData) {
        expandedCategoryIds = expandedCategoryIds + more.categoryId
        render()
    }

    fun onRightIconClick() {
        updateState { it.copy(isSearchMode = true) }
    }

    /** The action next to the search field leaves search and shows all categories again. */
    fun onRightActionClick() = closeSearch()

    fun onSearchTextChanged(text: String) {
        searchedText = text.trim().takeIf { it.isNotEmpty() }
        render()
        commands.value = CategoriesCommand.ScrollToStart
    }

    /** Back first leaves search mode; outside search it closes the FAQ. */
    fun onBack() {
        if (mutableState.value?.isSearchMode == true) {
            closeSearch()
        } else {
            coordinator.navigate(FaqPath.Exit)
        }
    }

    private fun closeSearch() {
        searchedText = null
        commands.value = CategoriesCommand.HideKeyboard
        updateState { it.copy(isSearchMode = false) }
        render()
    }

    private fun loadCategories() {
        val isB2b = isUserB2bStatus.isUserB2b()
        updateState { it.copy(isB2b = isB2b, isLoading = true) }
        viewModelScope.launchWithDefaults({
            categories = withContext(dispatchers.ioDispatcher) {
                faqInteractor.getCategories(isB2b)
            }.sortedBy { it.position }
            updateState { it.copy(isLoading = false) }
            render()
        }) { error ->
            updateState { it.copy(isLoading = false) }
            commands.value = CategoriesCommand.ShowError(errorUiMapper.mapError(error)) { actionId ->
                if (actionId == RETRY_ACTION) loadCategories() else commands.value = CategoriesCommand.Exit
            }
        }
    }

    /** While searching only the categories with a matching article title are listed. */
    private fun render() {
        val text = searchedText
        val shown = if (text == null) {
            categories
        } else {
            categories.mapNotNull { category ->
                category.copy(articles = category.articles.filter { it.title.contains(text, ignoreCase = true) })
                    .takeIf { it.articles.isNotEmpty() }
            }
        }
        val items = uiDataMapper.map(shown, text, expandedCategoryIds)
        updateState { it.copy(items = items) }
    }

    private inline fun updateState(block: (CategoriesViewState) -> CategoriesViewState) {
        mutableState.value = block(mutableState.value ?: CategoriesViewState())
    }

    private companion object {
        const val KEY_EXPANDED = "expanded_category_ids"
        const val RETRY_ACTION = "retry"
    }
}
