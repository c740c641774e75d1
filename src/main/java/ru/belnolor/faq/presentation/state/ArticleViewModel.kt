package ru.belnolor.faq.presentation.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.faq.domain.interactor.FaqInteractor
import ru.belnolor.faq.presentation.command.ArticleViewCommand
import ru.belnolor.faq.presentation.mapper.ArticleToUiMapper
import ru.belnolor.faq.presentation.router.param.ArticleStartParam
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

/**
 * One FAQ article: loads its text by id; an article the server no longer has closes the screen.
 */
internal class ArticleViewModel(
    private val errorUiMapper: ErrorUiMapper,
    private val faqInteractor: FaqInteractor,
    private val isUserB2bStatus: IsUserB2bStatusInteractor,
    private val uiDataMapper: ArticleToUiMapper,
    private val startParam: ArticleStartParam,
    private val dispatchers: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    private val mutableState = MutableLiveData(
        ArticleViewState(title = startParam.articleTitle, isB2b = isUserB2bStatus.isUserB2b())
    )
    val state: LiveData<ArticleViewState> get() = mutableState
    val commands = createSingleLiveEvent<ArticleViewCommand>()

    override fun onInit() = loadArticle()

    fun onBack() {
        commands.value = ArticleViewCommand.Exit
    }

    private fun loadArticle() {
        mutableState.value = mutableState.value?.copy(isLoading = true)
        viewModelScope.launchWithDefaults({
            val article = withContext(dispatchers.ioDispatcher) {
                faqInteractor.getArticle(startParam.articleId)
            }
            if (article == null) {
                commands.value = ArticleViewCommand.Exit
            } else {
                mutableState.value = mutableState.value?.copy(article = uiDataMapper.map(article), isLoading = false)
            }
        }) { error ->
            mutableState.value = mutableState.value?.copy(isLoading = false)
            // Any action on the error dialog retries the load.
            commands.value = ArticleViewCommand.ShowError(errorUiMapper.mapError(error)) { loadArticle() }
        }
    }
}
