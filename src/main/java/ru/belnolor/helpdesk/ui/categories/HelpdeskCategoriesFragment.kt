/*
 * Connects the categories list and toolbar to HelpdeskCategoriesViewModel: user input becomes view
 * model calls, and the view model's state and commands come back as view updates. onPreRestore
 * sets up the recycler and the listeners, onViewRestored subscribes to viewState and command, and
 * onFirstRestore starts loading through onInit. Each state sets the progress visibility, the
 * toolbar's search state and the whole item list at once.
 */
package ru.belnolor.helpdesk.ui.categories

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.databinding.FragmentHelpdeskCategoriesBinding
import ru.belnolor.helpdesk.presentation.categories.HelpdeskCategoriesViewCommand
import ru.belnolor.helpdesk.presentation.categories.HelpdeskCategoriesViewModel
import ru.belnolor.helpdesk.ui.categories.view.CategoryEmptySearchViewDelegate
import ru.belnolor.helpdesk.ui.categories.view.CategoryGroupViewDelegate
import ru.belnolor.helpdesk.ui.categories.view.CategoryNameViewDelegate
import ru.belnolor.helpdesk.ui.categories.view.CategorySubGroupViewDelegate
import ru.belnolor.helpdesk.ui.categories.view.CategoryThemeViewDelegate
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The helpdesk categories: a group opens to its themes, search finds themes by name, a theme opens
 * the ticket.
 */
class HelpdeskCategoriesFragment : BaseFragment(R.layout.fragment_helpdesk_categories) {

    private val viewBinding by viewBinding(FragmentHelpdeskCategoriesBinding::bind)

    private val viewModel: HelpdeskCategoriesViewModel by lifecycleViewModel()

    private val errorPlugin = ErrorScreenPlugin(contextProvider = { context })

    override val screenPlugins = listOf(errorPlugin)

    /**
     * Lazy because bound references such as viewModel::toggleGroup read viewModel when they are
     * evaluated, so the view model is first read when the adapter is used in onPreRestore, not
     * while the fragment is constructed. Theme rows and sub-group rows share the onThemeClick
     * callback.
     */
    private val adapter by lazy {
        RecyclerAdapterDelegated(
            CategoryGroupViewDelegate(viewModel::toggleGroup),
            CategoryThemeViewDelegate(viewModel::onThemeClick),
            CategorySubGroupViewDelegate(viewModel::onThemeClick),
            CategoryNameViewDelegate(),
            CategoryEmptySearchViewDelegate(),
        )
    }

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.recycler.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recycler.adapter = adapter
        viewBinding.toolbar.run {
            setTitle(getString(R.string.e))
            setOnLeftIconClickListener { viewModel.onBackPressed() }
            setOnRightIconClickListener { viewModel.openSearch() }
            setOnRightActionClickListener { viewModel.closeSearch() }
            setOnSearchTextChangesListener(viewModel::onQueryChanged)
        }
        // The system back press and the toolbar's left icon both call viewModel.onBackPressed. The
        // handler returns true on every press, so the view model decides what back does.
        activity?.handleBackPress(viewLifecycleOwner) {
            viewModel.onBackPressed()
            true
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers are tied to viewLifecycleOwner, so they stop with the view and never
        // update a binding whose view is gone.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            viewBinding.progress.setVisible(state.isLoading)
            viewBinding.toolbar.setSearchState(state.searchState)
            adapter.submitItems(state.items)
        }
        viewModel.command.observe(viewLifecycleOwner) { command ->
            when (command) {
                // scrollToPosition jumps straight to row 0 without animating.
                HelpdeskCategoriesViewCommand.ScrollToStart -> viewBinding.recycler.scrollToPosition(0)
                is HelpdeskCategoriesViewCommand.ShowError -> errorPlugin.showError(command.error, command.onActionClick)
            }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    companion object {
        fun newInstance(): Fragment = HelpdeskCategoriesFragment()
    }
}
