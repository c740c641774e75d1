/*
 * Shows the terms list from TermsOfServiceViewModel. renderState pushes the items and the loader
 * visibility, and handleCommand turns ShowError into the error screen. The recycler is set up in
 * onPreRestore, the state and event observers attach in onViewRestored, and onFirstRestore calls
 * onInit.
 */
package ru.belnolor.info.ui.terms

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.components.view.delegate.ArrowActionViewDelegate
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.info.R
import ru.belnolor.info.databinding.FragmentTermsOfServiceBinding
import ru.belnolor.info.presentation.base.terms.TermsOfServiceViewCommand
import ru.belnolor.info.presentation.base.terms.TermsOfServiceViewModel
import ru.belnolor.info.presentation.base.terms.TermsOfServiceViewState
import ru.belnolor.util.android.extensions.setVisible

/**
 * The list of legal documents; a click opens the document through the view model.
 */
class TermsOfServiceFragment : BaseFragment(R.layout.fragment_terms_of_service) {

    private val viewBinding by viewBinding(FragmentTermsOfServiceBinding::bind)

    /**
     * Obtained through Koin's viewModel delegate and scoped to this fragment.
     */
    private val viewModel by viewModel<TermsOfServiceViewModel>()

    private val errorScreenPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }) }

    /**
     * viewModel::onItemClick is passed both to the row delegate and to the adapter itself. Lazy
     * keeps those bound references from reading viewModel until first use.
     */
    private val itemsAdapter by lazy { ModulesAdapter(listOf(ArrowActionViewDelegate(viewModel::onItemClick)), viewModel::onItemClick) }

    override val screenPlugins by lazy { listOf(errorScreenPlugin) }

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = itemsAdapter
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers follow viewLifecycleOwner, so rendering stops once the view is gone.
        viewModel.state.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.event.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private fun renderState(state: TermsOfServiceViewState) {
        itemsAdapter.submitItems(state.items)
        viewBinding.loader.setVisible(state.isLoading)
    }

    /**
     * The error plugin hands a nullable value to its action callback, and orEmpty turns null into
     * an empty string before the view model gets it.
     */
    private fun handleCommand(command: TermsOfServiceViewCommand) = when (command) {
        is TermsOfServiceViewCommand.ShowError -> errorScreenPlugin.showError(
            uiError = command.uiError,
            onActionClick = { command.onActionClick(it.orEmpty()) }
        )
    }

    companion object {
        fun newInstance(): Fragment = TermsOfServiceFragment()
    }
}
