/*
 * Shows search filters as a bottom sheet, with tabs over a pager of pages. The view model is
 * created with FilterStartParams read from the fragment arguments. Each state update gives the
 * same page list to the pager and tab adapters and sets the header text and the apply button's
 * enabled flag. Commands close the screen through the activity's back dispatcher, open a modal
 * dialog, or select a tab. Clicks on the header, apply and reset buttons go to toggleSelectAll,
 * save and close.
 */
package ru.belnolor.search.ui.filter

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseSheetFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.search.R
import ru.belnolor.search.databinding.FragmentFilterBinding
import ru.belnolor.search.navigation.params.FilterStartParams
import ru.belnolor.search.presentation.filter.FilterViewCommand
import ru.belnolor.search.presentation.filter.FilterViewModel
import ru.belnolor.search.presentation.filter.FilterViewState
import ru.belnolor.search.ui.filter.adapter.FilterPagerAdapter
import ru.belnolor.search.ui.filter.adapter.FilterTabsAdapter
import ru.belnolor.util.android.extensions.applyInsets
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Экран фильтров поиска
 *
 */
class FilterFragment : BaseSheetFragment(R.layout.fragment_filter) {

    /**
     * Binds to the view with id filter_root inside the fragment layout.
     */
    private val viewBinding by viewBinding(FragmentFilterBinding::bind, R.id.filter_root)

    /**
     * This lambda runs only when the view model is first created, and by then the arguments set in
     * newInstance must already be present.
     */
    private val viewModel by viewModel<FilterViewModel> {
        parametersOf(getParamsFromFragment<FilterStartParams>())
    }

    /**
     * Clicks on an item inside any page go straight to the view model.
     */
    private val pagerAdapter by lazy {
        FilterPagerAdapter(viewModel::onModelClicked)
    }

    /**
     * Built as a modal dialog with cancelable = false. It is exposed through screenPlugins, and
     * the same instance shows the ShowDialog command's items.
     */
    private val dialogPlugin by lazy {
        DialogScreenPlugin(
            contextProvider = { context },
            style = DialogStyle.Modal,
            cancelable = false
        )
    }

    /**
     * The tabs view is reached through a lambda, so the binding is read only when the adapter
     * needs it.
     */
    private val tabsAdapter by lazy {
        FilterTabsAdapter(parentProvider = { viewBinding.tabs })
    }

    override val isShadowEnabled = false

    override val screenPlugins: List<ScreenPlugin> get() = listOf(dialogPlugin)

    /**
     * Both observers are bound to viewLifecycleOwner, so they end with the view and are added
     * again each time the view is restored.
     */
    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::bindState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        with(viewBinding) {
            applyInsets { topInset -> content.setPadding(0, topInset, 0, 0) }
            // The tabs are linked to the pager before the pager gets its adapter.
            tabs.setupWithViewPager(pager)
            pager.adapter = pagerAdapter
            header.setOnClickListener { onClearClicked() }
            apply.onThrottledClick(action = ::onApplyClicked)
            reset.onThrottledClick(action = ::onResetClicked)
        }
    }

    private fun bindState(state: FilterViewState) {
        with(viewBinding) {
            // Both adapters get the same list, so the number of tabs matches the number of pages.
            pagerAdapter.setPages(state.pagesUiItems)
            tabsAdapter.bindTabs(state.pagesUiItems)
            header.text = state.action
            apply.setEnabled(state.saveEnabled)
        }
    }

    private fun handleCommand(command: FilterViewCommand) {
        // For SelectPage, getTabAt returns null when the index is out of range. With 3 pages and
        // index 5, no tab is selected and nothing is thrown.
        when (command) {
            is FilterViewCommand.Close -> activity?.onBackPressedDispatcher?.onBackPressed()
            is FilterViewCommand.ShowDialog ->
                dialogPlugin.showItems(command.uiData, command.clickAction)
            is FilterViewCommand.SelectPage -> viewBinding.tabs.getTabAt(command.index)?.select()
        }
    }

    private fun onClearClicked() {
        viewModel.toggleSelectAll()
    }

    /**
     * Wired through onThrottledClick, so repeated taps in quick succession are throttled before
     * they reach save.
     */
    private fun onApplyClicked(view: View) {
        viewModel.save()
    }

    private fun onResetClicked(view: View) {
        viewModel.close()
    }

    companion object {
        /**
         * Stores the params in the arguments, where the viewModel delegate reads them back.
         */
        fun newInstance(params: FilterStartParams) =
            FilterFragment().apply {
                arguments = params.paramsToBundle()
            }
    }
}
