/*
 * Shows the payments history list inside a RentsHistoryRootFragment parent and drives it from
 * HistoryPaymentsViewModel. onPreRestore attaches the kept adapter and layout manager to the
 * current RecyclerView. onViewRestored subscribes to view-model state and commands for the view's
 * lifetime. Each state is rendered as list items, a scroll-enabled flag and loader visibility.
 * Each command opens an error sheet or a toast through the screen plugins.
 */
package ru.belnolor.rents_history.ui.payments

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.recycler.ScrollControlLinearLayoutManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabsScreenPlugin
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.databinding.FragmentHistoryPaymentsBinding
import ru.belnolor.rents_history.presentation.payments.HistoryPaymentsViewCommand
import ru.belnolor.rents_history.presentation.payments.HistoryPaymentsViewModel
import ru.belnolor.rents_history.presentation.payments.HistoryPaymentsViewState
import ru.belnolor.rents_history.ui.payments.adapter.HistoryPaymentAdapter
import ru.belnolor.rents_history.ui.root.RentsHistoryRootFragment
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.disableScrollEffects
import ru.belnolor.util.android.plugins.ScreenPlugin

internal class HistoryPaymentsFragment : BaseFragment(R.layout.fragment_history_payments) {

    companion object {

        fun createFragment(): Fragment = HistoryPaymentsFragment()
    }

    private val binding by viewBinding(FragmentHistoryPaymentsBinding::bind)
    private val viewModel: HistoryPaymentsViewModel by lifecycleViewModel()

    /**
     * The cast throws if the parent is null or of another type. Being lazy, it runs on first use,
     * such as when the header-tabs plugin calls its provider.
     */
    private val rootFragment: RentsHistoryRootFragment by lazy { parentFragment as RentsHistoryRootFragment }

    /**
     * Held by the fragment rather than the view, so the same adapter and its items are reattached
     * to each new RecyclerView. Item clicks go to onItemClick and load-more requests to loadMore.
     */
    private val dataAdapter by lazy {
        HistoryPaymentAdapter(
            viewModel::onItemClick,
            viewModel::loadMore,
        )
    }

    /**
     * Kept across view recreation, so it must be detached in onDestroyView before another
     * RecyclerView can take it.
     */
    private val layoutManager by lazy { ScrollControlLinearLayoutManager(requireContext()) }

    private val mainHandler: Handler by lazy { android.os.Handler(Looper.getMainLooper()) }

    private val toastNotification by lazy {
        ToastNotificationScreenPlugin(
            createBuilder = { ToastNotification.Builder(activity) },
        )
    }

    private val pageHeaderTabsPlugin by lazy {
        PageHeaderTabsScreenPlugin({ rootFragment.pageHeaderTabs }, { binding.recyclerView })
    }

    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context },
        )
    }

    /**
     * This list is built eagerly at construction, so it forces the three lazy plugins right away.
     * Their constructors only receive lambdas, so the binding and parent are not touched yet.
     */
    override val screenPlugins: List<ScreenPlugin> = listOf(
        errorScreenPlugin,
        pageHeaderTabsPlugin,
        toastNotification,
    )

    override fun onDestroyView() {
        // A LayoutManager can belong to only one RecyclerView. Clearing it here frees the shared
        // instance for the next view.
        binding.recyclerView.layoutManager = null
        super.onDestroyView()
        // Drops pending item submissions so none runs after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.state.collectWithLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.stateFlow.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Runs once per fragment instance, not on every view restore.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        binding.recyclerView.run {
            layoutManager = this@HistoryPaymentsFragment.layoutManager
            adapter = dataAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            disableScrollEffects()
            setSystemBarsInsetsListener { insets -> applyBottomInset(this, insets) }
        }
    }

    private fun renderState(stateMachine: HistoryPaymentsViewState) {
        // Items are applied on a later main-looper pass, while scroll and loader state change at
        // once. The list can therefore briefly lag behind the other two.
        mainHandler.post {
            dataAdapter.submitItems(stateMachine.uiItems)
        }
        layoutManager.setScrollEnabled(stateMachine.scrollable)
        binding.loaderView.setVisible(stateMachine.lockLoader)
    }

    private fun handleCommand(command: HistoryPaymentsViewCommand) {
        when (command) {
            is HistoryPaymentsViewCommand.ShowError -> errorScreenPlugin.showError(
                command.uiError,
                command.onActionClick,
            )
            is HistoryPaymentsViewCommand.ShowToast -> toastNotification.show(command.data, null)
        }
    }

    private fun applyBottomInset(view: RecyclerView, insets: Insets) {
        // Only the bottom padding follows the system bar inset, so the last items can scroll clear
        // of the bars.
        view.updatePadding(bottom = insets.bottom)
    }
}
