package ru.belnolor.faq.ui.category

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.utils.KeyboardInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.faq.R
import ru.belnolor.faq.databinding.FragmentCategoriesBinding
import ru.belnolor.faq.presentation.command.CategoriesCommand
import ru.belnolor.faq.presentation.state.CategoriesViewModel
import ru.belnolor.faq.presentation.state.CategoriesViewState
import ru.belnolor.faq.ui.category.adapter.CategoriesAdapter
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.hideKeyboard
import ru.belnolor.util.android.extensions.withContext
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setupDefaults

class CategoriesFragment : BaseFragment(R.layout.fragment_categories) {

    private val viewBinding by viewBindingFragment(FragmentCategoriesBinding::bind)

    private val viewModel: CategoriesViewModel by lifecycleViewModel()

    /**
     * Created lazily once per fragment, not per view. The same adapter is reattached to each new
     * RecyclerView in onPreRestore.
     */
    private val adapter by lazy {
        CategoriesAdapter(
            onArticleClick = { viewModel.onArticleClick(it) },
            onMoreClick = { viewModel.onMoreClick(it) }
        )
    }

    private val errorScreenPlugin = ErrorScreenPlugin(contextProvider = ::getErrorContext)
    /**
     * Lazy because both managers reach the view binding, which exists only once the view is
     * created.
     */
    private val contentInsetManager by lazy { createContentInsetManager() }
    private val keyboardInsetManager by lazy { createKeyboardInsetManager() }
    override val screenPlugins = listOf(errorScreenPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Tied to viewLifecycleOwner, so these observers are dropped when the view is destroyed
        // and re-added on the next restore.
        viewModel.state.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onFirstRestore()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // Reads the binding delegate once; the rest of the setup uses this local.
        val viewBinding = viewBinding

        contentInsetManager.applyInsets(false, true)

        keyboardInsetManager.attach()

        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CategoriesFragment.adapter
            setupDefaults()
        }

        viewBinding.toolbar.run {
            setOnLeftIconClickListener(::onLeftIconClick)
            setOnRightIconClickListener(::onRightIconClick)
            setOnRightActionClickListener(::onRightActionClick)
            setOnSearchTextChangesListener(::onSearchTextChanged)
        }

        // onBackPressed always returns true, so the system back press never runs the default pop.
        // Back, the left icon and Exit all end in viewModel.onBack().
        activity?.handleBackPress(this, ::onBackPressed)
    }

    private fun renderState(state: CategoriesViewState) {
        val viewBinding = viewBinding

        updateToolbar(
            state.isB2b,
            state.isSearchMode
        )

        adapter.setItems(state.items)

        viewBinding.progressView.setVisible(state.isLoading)
        // The list and the empty view are never shown together. Progress is toggled on its own and
        // can overlay either.
        viewBinding.recyclerView.setVisible(state.isEmpty.not())
        viewBinding.emptyView.setVisible(state.isEmpty)
    }

    private fun updateToolbar(isB2b: Boolean, showSearch: Boolean) {
        applyB2bStyle(isB2b)

        if (showSearch) {
            viewBinding.toolbar.expandSearch(getString(R.string.faq_search_hint))
        } else {
            viewBinding.toolbar.run {
                hideRightAction()
                setTitle(getString(R.string.faq_title))
                setRightIcon(R.drawable.ic_search)
            }
        }
    }

    private fun applyB2bStyle(isB2b: Boolean) {
        viewBinding.toolbar.setB2bStyle(isB2b)
        viewBinding.actionLayout.actionButton.setB2bStyle(isB2b)
    }

    private fun createContentInsetManager() =
        ContentInsetManager { viewBinding.recyclerView }

    private fun createKeyboardInsetManager() =
        KeyboardInsetManager(::getRootLayout, ::getNavBar)

    private fun handleCommand(command: CategoriesCommand) {
        when (command) {
            is CategoriesCommand.Exit -> viewModel.onBack()
            is CategoriesCommand.ScrollToStart -> viewBinding.recyclerView.scrollToPosition(0)
            is CategoriesCommand.HideKeyboard -> view?.let { currentView ->
                withContext { context -> context.hideKeyboard(currentView) }
            }
            is CategoriesCommand.ShowError -> errorScreenPlugin.showError(command.uiError, command.onActionClick)
        }
    }

    private fun onSearchTextChanged(text: String) {
        viewModel.onSearchTextChanged(text)
    }

    private fun onLeftIconClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onBack()
    }

    private fun onBackPressed(): Boolean {
        viewModel.onBack()
        return true
    }

    private fun onRightIconClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onRightIconClick()
    }

    private fun onRightActionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onRightActionClick()
    }

    /**
     * Returns null while the fragment is not attached to a context.
     */
    private fun getErrorContext() = context

    private fun getRootLayout() = viewBinding.root

    private fun getNavBar() = viewBinding.navBarLayout.navBar

    companion object {

        fun newInstance(): Fragment = CategoriesFragment()

    }

}
