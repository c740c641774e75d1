/*
 * Shows one wallet's transaction history from a path passed in the intent. The view model is built
 * with that path, the first page is requested when the activity is first created, and each time
 * the list reaches its bottom the next page is requested. Every state replaces the adapter's items
 * and toggles the progress and empty views. Errors appear through the error plugin with a retry
 * action.
 */
package ru.belnolor.wallet_history.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.core.BaseActivity
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet_history.R
import ru.belnolor.wallet_history.domain.screen_state.PaginatedScreenState
import ru.belnolor.wallet_history.navigation.WalletHistoryPath
import ru.belnolor.wallet_history.presentation.WalletHistoryViewCommand
import ru.belnolor.wallet_history.presentation.WalletHistoryViewModel

/**
 * The transaction history of the wallet that the intent's path names; the next page loads when
 * the list is scrolled to its end. Its Koin module (WalletHistoryFeatureModule) is app-wide.
 */
class WalletHistoryActivity : BaseActivity(R.layout.activity_wallet_history) {

    /**
     * The error plugin's context is this activity itself.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { this }) }
    override val screenPlugins by lazy { listOf(errorPlugin) }

    /**
     * The first access reads the path from the intent and passes it to Koin as the definition's
     * parameter. The cast throws if the extra is missing, so the intent must come from
     * createIntent.
     */
    private val viewModel by lazy {
        val path = intent.getSerializableExtra(EXTRA_PATH) as WalletHistoryPath
        getViewModel<WalletHistoryViewModel> { parametersOf(path) }
    }

    /**
     * Rows are display-only; the click action does nothing.
     */
    private val adapter = ModulesAdapter(clickAction = {})

    override fun onInitialCreate() {
        super.onInitialCreate()
        // Only the first page is requested here; every later page comes from the scroll listener.
        viewModel.loadNextPage()
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        requireViewById<TextView>(R.id.wallet_history_title).text = viewModel.title
        val recycler = requireViewById<RecyclerView>(R.id.wallet_history_list)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // RecyclerView also calls onScrolled with zero deltas after a layout pass. So if the first
        // page does not fill the screen, the bottom check passes at once and the next page loads
        // without any scrolling.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list can't move down any further,
                // meaning its end is visible; the view model drops repeated calls.
                if (!view.canScrollVertically(1)) viewModel.loadNextPage()
            }
        })
        viewModel.state.observeNotNull(this, ::render)
        // The retry action receives the mapped error; in the view model it calls loadNextPage
        // again.
        viewModel.commands.observeNotNull(this) { command ->
            when (command) {
                is WalletHistoryViewCommand.ShowError -> errorPlugin.showError(
                    command.uiError,
                    onActionClick = { command.onActionClick(command.uiError) },
                )
            }
        }
    }

    private fun render(state: PaginatedScreenState<List<UiData>>) {
        // Only Data and AdditionalLoading carry rows; any other state, Error included, clears the
        // list.
        val items = when (state) {
            is PaginatedScreenState.Data -> state.data
            is PaginatedScreenState.AdditionalLoading -> state.data
            else -> emptyList()
        }
        adapter.submitItems(items)
        // The progress view shows for both the first load and later page loads, so it stays
        // visible below the existing rows while the next page loads.
        requireViewById<View>(R.id.wallet_history_progress).visibility =
            if (state is PaginatedScreenState.InitialLoading || state is PaginatedScreenState.AdditionalLoading) View.VISIBLE else View.GONE
        requireViewById<View>(R.id.wallet_history_empty).visibility =
            if (state is PaginatedScreenState.EmptyData) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The extra key is shared by createIntent and the viewModel lookup; both must use the same
         * value.
         */
        private const val EXTRA_PATH = "wallet_history_path"

        fun createIntent(context: Context, path: WalletHistoryPath): Intent =
            Intent(context, WalletHistoryActivity::class.java).putExtra(EXTRA_PATH, path)
    }
}
