/*
 * Shows the payment details of a rent history entry. It passes its start params to the view model
 * and renders the view model's state as an item list, a page header and a panel of action buttons.
 * onPreRestore wires the views, onViewRestored subscribes to the state and command flows for the
 * view's lifetime, and onFirstRestore calls onInit. List and button clicks, the header chip and
 * error dismissal go back to the view model. Commands open an error sheet or a toast through the
 * two screen plugins.
 */
package ru.belnolor.rents_history.ui.payment_details

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.recycler.ScrollControlLinearLayoutManager
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.actions_group.ActionsView
import ru.belnolor.components.view.actions_group.ListActionsView
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.databinding.FragmentPaymentDetailsNewBinding
import ru.belnolor.rents_history.presentation.payment_details.HistoryPaymentDetailsViewCommand
import ru.belnolor.rents_history.presentation.payment_details.HistoryPaymentDetailsViewModel
import ru.belnolor.rents_history.presentation.payment_details.HistoryPaymentDetailsViewState
import ru.belnolor.rents_history.ui.payment_details.adapter.HistoryPaymentDetailsAdapter
import ru.belnolor.rents_history_api.navigation.PaymentDetailsStartParams
import ru.belnolor.util.android.extensions.applyDefaultSettings
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.ClickData

class HistoryPaymentDetailsFragment :
    BaseFragment(R.layout.fragment_payment_details_new) {

    // The start params are handed to the view model as Koin parameters
    private val viewModel: HistoryPaymentDetailsViewModel by lifecycleViewModel {
        // The params are read from the arguments bundle that newInstance fills.
        parametersOf(getParamsFromFragment<PaymentDetailsStartParams>())
    }

    private val viewBinding by viewBinding(FragmentPaymentDetailsNewBinding::bind)

    /**
     * The helpers below are lazy and live on the fragment rather than the view, so one instance is
     * reused each time the view is recreated; onDestroyView detaches the view-bound ones.
     */
    private val dataAdapter: HistoryPaymentDetailsAdapter by lazy {
        createDataAdapter()
    }

    private val layoutManager: ScrollControlLinearLayoutManager by lazy {
        createLayoutManager()
    }

    private val actionsView: ActionsView by lazy {
        createListActionsView()
    }

    private val handler: Handler by lazy {
        createHandler()
    }

    private val errorScreenPlugin: ErrorScreenPlugin by lazy {
        createErrorScreenPlugin()
    }

    private val toastScreenPlugin: ToastNotificationScreenPlugin by lazy {
        createToastScreenPlugin()
    }

    private val recyclerInsetManager by lazy {
        createRecyclerInsetManager()
    }

    private val actionsInsetManager by lazy {
        createActionsInsetManager()
    }

    /**
     * Building this list at construction forces both plugins to be created before the fragment has
     * a context, so their factories take context lambdas instead of a context.
     */
    override val screenPlugins: List<ScreenPlugin> = listOf(
        errorScreenPlugin,
        toastScreenPlugin,
    )

    override fun onPreRestore() {
        super.onPreRestore()
        // Only bottom insets are applied to both the list and the actions panel.
        recyclerInsetManager.applyInsets(top = false, bottom = true)
        actionsInsetManager.applyInsets(top = false, bottom = true)
        with(viewBinding.recyclerView) {
            // The qualified reference is needed because inside with(recyclerView) a bare
            // layoutManager means the RecyclerView's own property.
            layoutManager = this@HistoryPaymentDetailsFragment.layoutManager
            adapter = dataAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            applyDefaultSettings()
        }
        viewBinding.pageHeader.setLeftChipClickListener { onLeftChipClicked() }
        actionsView.setOnActionClickListener(::onActionClicked)
        with(viewBinding.actionsContainer) {
            // The single actionsView is re-added on each view recreation, and a View may have only
            // one parent, so the container is cleared first.
            removeAllViews()
            addView(actionsView)
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both collections are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        viewModel.viewStateFlow.collectWithLifecycle(viewLifecycleOwner, ::bindViewState)
        viewModel.commandFlow.collectWithLifecycle(viewLifecycleOwner, ::handleViewCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private fun bindViewState(viewState: HistoryPaymentDetailsViewState) = with(viewState) {
        // Items reach the adapter on a later main-loop pass, while the header, buttons, scroll
        // flag and loader below are applied at once.
        handler.post { submitItems(viewState) }
        layoutManager.setScrollEnabled(isEnabledScrollable)
        viewBinding.pageHeader.setData(pageHeaderData)
        actionsView.submitItems(buttonsUiData)
        // The panel is hidden when the state has no buttons.
        viewBinding.actionsContainer.setVisible(buttonsUiData.isNotEmpty())
        viewBinding.lockLoader.setVisible(isEnabledLockLoader)
    }

    private fun submitItems(viewState: HistoryPaymentDetailsViewState) {
        dataAdapter.submitItems(viewState.uiItems)
    }

    private fun handleViewCommand(command: HistoryPaymentDetailsViewCommand) {
        when (command) {
            is HistoryPaymentDetailsViewCommand.ShowError -> {
                errorScreenPlugin.showError(command.uiError, command.onActionClick)
            }

            is HistoryPaymentDetailsViewCommand.ShowToast -> {
                toastScreenPlugin.showToast(command.data, null)
            }
        }
    }

    override fun onDestroyView() {
        // The layout manager outlives the view, and a LayoutManager attached to one RecyclerView
        // cannot be set on another, so it is detached before the next view is created.
        viewBinding.recyclerView.layoutManager = null
        // Detaching actionsView lets the next onPreRestore add it to a new container.
        viewBinding.actionsContainer.removeView(actionsView)
        super.onDestroyView()
        // Drops any submitItems posts still queued by bindViewState.
        handler.removeCallbacksAndMessages(null)
    }

    private fun onActionClicked(clickData: ClickData) {
        viewModel.onItemClick(clickData)
    }

    private fun onLeftChipClicked() {
        viewModel.onBackPressed()
    }

    /**
     * Wired as the error sheet's onDismiss, so closing the sheet reports onErrorClose.
     */
    private fun onRetryClicked() {
        viewModel.onErrorClose()
    }

    /**
     * Adapter item clicks reach the same onItemClick as the action buttons.
     */
    private fun createDataAdapter() = HistoryPaymentDetailsAdapter(
        viewModel::onItemClick,
    )

    private fun createLayoutManager() = ScrollControlLinearLayoutManager(requireContext())

    private fun createHandler() = Handler(Looper.getMainLooper())

    private fun createListActionsView() = ListActionsView(requireContext())

    private fun createToastScreenPlugin() = ToastNotificationScreenPlugin(
        toastBuilder = { createToastBuilder() },
    )

    private fun createToastBuilder() = ToastNotification.Builder(activity)

    private fun createErrorScreenPlugin() = ErrorScreenPlugin(
        onDismiss = ::onRetryClicked,
        style = DialogStyle.Sheet,
        contextProvider = ::getFragmentContext,
    )

    /**
     * Resolved each time the error sheet needs it; this is null while the fragment is detached.
     */
    private fun getFragmentContext() = context

    /**
     * The container is supplied as a function so the inset manager reaches the current binding
     * rather than a view captured at creation.
     */
    private fun createRecyclerInsetManager() = ContentInsetManager(::getRecyclerContainer)

    private fun getRecyclerContainer() = viewBinding.recyclerView

    private fun createActionsInsetManager() = ContentInsetManager(::getActionsContainer)

    private fun getActionsContainer() = viewBinding.actionsContainer

    companion object {
        /**
         * The params go into the arguments bundle, which survives recreation and is read back when
         * the view model is built.
         */
        fun newInstance(params: PaymentDetailsStartParams): Fragment {
            return HistoryPaymentDetailsFragment().apply {
                arguments = paramsToBundle(params)
            }
        }
    }
}
