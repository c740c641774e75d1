/*
 * Hosts the subscriptions list in three stages. Set-up wires the back arrow and a recycler whose
 * adapter has two delegates. Start-up asks the view model to load. View restore subscribes to
 * state and commands. Each new state replaces the whole list and toggles the progress bar.
 * Commands either leave the screen or show an error through the plugin. A tap on a switch goes
 * back to the view model as the item that was bound to it.
 */
package ru.belnolor.settings.ui.subscriptions

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.settings.R
import ru.belnolor.settings.databinding.FragmentSubscriptionsBinding
import ru.belnolor.settings.presentation.subscriptions.SubscriptionsViewCommand
import ru.belnolor.settings.presentation.subscriptions.SubscriptionsViewModel
import ru.belnolor.settings.presentation.subscriptions.SubscriptionsViewState
import ru.belnolor.settings.presentation.subscriptions.data.SubscriptionItemUiData
import ru.belnolor.settings.presentation.subscriptions.data.SubscriptionsDisclaimerUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Notification subscriptions: the disclaimer and one switch per channel; a tap toggles the
 * channel through the view model.
 */
class SubscriptionsFragment : BaseFragment(R.layout.fragment_subscriptions) {

    private val viewBinding by viewBinding(FragmentSubscriptionsBinding::bind)

    private val viewModel: SubscriptionsViewModel by lifecycleViewModel()

    /**
     * Lazy, so the adapter is built on first use in onPreRestore; the bound reference
     * viewModel::onItemClicked resolves the view model at that moment.
     */
    private val adapter by lazy {
        RecyclerAdapterDelegated(DisclaimerDelegate(), SubscriptionItemDelegate(viewModel::onItemClicked))
    }

    /**
     * The lambda reads context at each call, so it gives null while the fragment is not attached.
     */
    private val errorScreenPlugin = ErrorScreenPlugin(contextProvider = { context })

    override val screenPlugins = listOf(errorScreenPlugin)

    override fun onPreRestore() {
        super.onPreRestore()
        // The back arrow goes through the back-press dispatcher, the same path the Exit command
        // takes.
        viewBinding.toolbar.setOnLeftIconClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Loading is started here, apart from onViewRestored, which only subscribes to the
        // results.
        viewModel.onInit()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Observing with viewLifecycleOwner ties both subscriptions to the view rather than to the
        // fragment.
        viewModel.state.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun renderState(state: SubscriptionsViewState) {
        viewBinding.progress.setVisible(state.loading)
        // The full list is handed over on every state; the adapter decides how rows are updated.
        adapter.replaceItems(state.uiDataList)
    }

    private fun handleCommand(command: SubscriptionsViewCommand) {
        // For ShowError, the action id chosen on the error screen is forwarded to the command's
        // callback, and a null id is passed on as an empty string.
        when (command) {
            is SubscriptionsViewCommand.Exit -> activity?.onBackPressedDispatcher?.onBackPressed()
            is SubscriptionsViewCommand.ShowError -> errorScreenPlugin.showError(
                uiError = command.uiError,
                onActionClick = { command.onActionClick(it.orEmpty()) },
            )
        }
    }

    private class DisclaimerDelegate : AdapterDelegate {
        /**
         * Delegates are chosen by UiData subtype, so each delegate handles exactly one item class.
         */
        override fun isForViewType(uiData: UiData) = uiData is SubscriptionsDisclaimerUiData

        override fun createViewHolder(parent: ViewGroup) =
            object : TypedViewHolder<SubscriptionsDisclaimerUiData>(parent, R.layout.item_subscriptions_disclaimer) {
                // The root of the item layout must be a TextView, or this cast throws.
                override fun bind(data: SubscriptionsDisclaimerUiData) {
                    (itemView as TextView).text = data.disclaimer
                }
            }
    }

    /**
     * The switch shows the item's state; it takes no taps while the item is disabled or saving.
     */
    private class SubscriptionItemDelegate(
        private val onClick: (SubscriptionItemUiData) -> Unit,
    ) : AdapterDelegate {
        override fun isForViewType(uiData: UiData) = uiData is SubscriptionItemUiData

        override fun createViewHolder(parent: ViewGroup) =
            object : TypedViewHolder<SubscriptionItemUiData>(parent, R.layout.item_subscription) {
                override fun bind(data: SubscriptionItemUiData) {
                    (itemView as SwitchCompat).run {
                        setOnClickListener(null)
                        text = data.text
                        isChecked = data.checked
                        // For example, enabled = true with loading = true leaves the switch
                        // disabled until saving ends.
                        isEnabled = data.enabled && !data.loading
                        // The listener is set again on every bind, so a recycled switch reports
                        // the item it now shows, with the state captured before the tap.
                        setOnClickListener { onClick(data) }
                    }
                }
            }
    }

    companion object {
        /**
         * Creates the screen with no arguments; everything it shows comes from view model state.
         */
        fun newInstance(): Fragment = SubscriptionsFragment()
    }
}
