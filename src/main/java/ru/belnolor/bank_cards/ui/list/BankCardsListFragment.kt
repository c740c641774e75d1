/*
 * Shows the linked cards list with its add button. Once the view is restored it wires the recycler
 * and the button, then observes the view model's state and commands; the view model's onInit is
 * called from onFirstRestore. Each state replaces the list items and sets the loader and the add
 * button, and each command opens either a dialog or an error.
 */
package ru.belnolor.bank_cards.ui.list

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.navigation.params.BankCardsListStartParams
import ru.belnolor.bank_cards.presentation.list.BankCardsListViewCommand
import ru.belnolor.bank_cards.presentation.list.BankCardsListViewModel
import ru.belnolor.bank_cards.presentation.list.BankCardsListViewState
import ru.belnolor.bank_cards.ui.list.adapter.BankCardsListAdapter
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * The linked cards (and SberPay) with the add button; a card's row opens its actions dialog.
 */
internal class BankCardsListFragment : BaseFragment(R.layout.fragment_bank_cards_list) {

    /**
     * The start params come from the arguments through a safe cast, so the view model gets null
     * when they are missing or of another type.
     */
    private val viewModel: BankCardsListViewModel by viewModel {
        parametersOf(arguments?.getSerializable(PARAMS) as? BankCardsListStartParams)
    }

    /**
     * Lazy, so the adapter, whose click lambda reaches the view model, is made on first use.
     */
    private val adapter by lazy { BankCardsListAdapter { viewModel.onItemClicked(it) } }

    /**
     * Dismissing the error runs the view model's exit handler; the plugins read the fragment's
     * context through a lambda when they need it, so it may be null once the fragment is detached.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(onDismiss = viewModel::onExitClick, contextProvider = { context }) }
    private val dialogPlugin by lazy {
        // Reaching the end of the dialog stack clears the view model's query.
        DialogScreenPlugin(contextProvider = { context }, style = DialogStyle.Titled, onReachedStackEnd = viewModel::clearQuery)
    }

    override val screenPlugins: List<ScreenPlugin> get() = listOf(errorPlugin)

    override fun onPreRestore() {
        super.onPreRestore()
        // requireViewById throws if the layout lacks the id, so a renamed view fails here at once.
        requireView().requireViewById<RecyclerView>(R.id.bank_cards_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BankCardsListFragment.adapter
        }
        requireView().requireViewById<Button>(R.id.bank_cards_add).setOnClickListener { viewModel.addCard() }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Observed with viewLifecycleOwner, so the observers stop when the view is destroyed and
        // are not stacked onto a new view.
        viewModel.viewStateData.observeNotNull(viewLifecycleOwner, ::render)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is BankCardsListViewCommand.ShowDialog -> dialogPlugin.showDialog(command.data, command.clickAction)
                is BankCardsListViewCommand.ShowError -> errorPlugin.showError(command.uiError, command.onActionClick)
            }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // The view model's onInit is called from this hook rather than from onViewRestored, where
        // the observers are set up.
        viewModel.onInit()
    }

    private fun render(state: BankCardsListViewState) {
        // The add button's visibility and enabled state are set separately: it can be shown yet
        // disabled.
        adapter.submitItems(state.uiItems)
        requireView().requireViewById<View>(R.id.bank_cards_loader).setVisible(state.hasLoader)
        requireView().requireViewById<Button>(R.id.bank_cards_add).apply {
            setVisible(state.hasAction)
            isEnabled = state.actionEnabled
        }
    }

    companion object {
        private const val PARAMS = "params"

        fun newInstance(params: BankCardsListStartParams): Fragment =
            BankCardsListFragment().apply { arguments = params.toBundle() }
    }
}
