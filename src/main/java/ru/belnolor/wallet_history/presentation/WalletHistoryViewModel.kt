/*
 * Paginates a transaction list. Each loadNextPage call fetches one page through the subclass's
 * getTransactionsPage, appends it to a private list, and maps the whole list to rows. Two flags
 * stop calls from overlapping or going past the end, and a failure produces both an Error state
 * and a ShowError command whose action tries again.
 */
package ru.belnolor.wallet_history.presentation

import androidx.lifecycle.viewModelScope
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.wallet_history.domain.entity.WalletHistoryInfo
import ru.belnolor.wallet_history.domain.model.WalletHistoryResponse
import ru.belnolor.wallet_history.domain.screen_state.PaginatedScreenState
import ru.belnolor.wallet_history.presentation.mapper.WalletHistoryUIDataMapper

/**
 * The paginated history of one wallet. Pages are appended in the order they arrive; the offset
 * of the next page is the number of transactions loaded, and an empty page ends the list.
 */
internal abstract class WalletHistoryViewModel(
    open val coroutineRunner: CoroutineRunner,
    private val historyUIDataMapper: WalletHistoryUIDataMapper,
    private val errorMapper: ErrorUiMapper,
) : BaseViewModel(coroutineRunner) {

    /**
     * Computed on each read from the mapper; the mapper picks the title from the history path.
     */
    val title: String get() = historyUIDataMapper.mapTitle()

    /**
     * Starts as InitialLoading, so the first load never switches to AdditionalLoading.
     */
    val state = createLiveDataWithDefaults<PaginatedScreenState<List<UiData>>>(PaginatedScreenState.InitialLoading())
    val commands = createSingleLiveEvent<WalletHistoryViewCommand>()

    /**
     * Every page loaded so far, in arrival order. Its size is the offset for the next request, and
     * it is mapped again in full after each page.
     */
    private val transactions = mutableListOf<WalletHistoryInfo.Transaction>()
    /**
     * Set before the launch and cleared in onFinally, so a call made while a page is loading
     * returns at once.
     */
    private var isLoading = false
    /**
     * Set once a page comes back empty; after that, loadNextPage does nothing.
     */
    private var isLastPage = false

    /**
     * Subclasses choose the wallet and the page size; this class only passes the offset.
     */
    abstract suspend fun getTransactionsPage(offset: Int): WalletHistoryResponse

    /** Loads the next page unless one is loading or the last one has come. */
    fun loadNextPage() {
        // Scroll callbacks can ask for the next page many times in a row, and this guard turns the
        // extra calls into no-ops.
        if (isLoading || isLastPage) return
        isLoading = true
        val shown = state.value
        // Only Data switches to AdditionalLoading, which keeps the rows visible during the load;
        // from Error or InitialLoading, the state stays as it is.
        if (shown is PaginatedScreenState.Data) state.value = PaginatedScreenState.AdditionalLoading(shown.data)
        // Worked example: after pages of 20 and 20 rows, the next request uses offset 40. If it
        // returns 0 rows, isLastPage becomes true and the state is rebuilt as Data from the 40
        // rows already held.
        viewModelScope.launchWithDefaults(
            block = {
                val page = getTransactionsPage(offset = transactions.size).transactions
                isLastPage = page.isEmpty()
                transactions += page
                state.value = if (transactions.isEmpty()) {
                    // Reached only when the very first page is empty, since rows that are already
                    // held are never removed.
                    PaginatedScreenState.EmptyData()
                } else {
                    // The whole list is mapped again, so row ids stay positional and match across
                    // updates.
                    PaginatedScreenState.Data(historyUIDataMapper.mapTransactions(transactions))
                }
            },
            onError = { error ->
                state.value = PaginatedScreenState.Error(error)
                val uiError = errorMapper.mapError(error)
                commands.value = WalletHistoryViewCommand.ShowError(
                    uiError = uiError,
                    onActionClick = { loadNextPage() },
                    onDismissClick = null,
                )
            },
            onFinally = { isLoading = false },
        )
    }
}
