/*
 * Drives the packages screen: a horizontal list of package names, a vertical list of details, an
 * action button and a loading overlay. PackagesViewModel publishes state snapshots, which
 * renderState draws in full. It also sends one-off commands that open an error or a modal dialog
 * through screen plugins. Input flows back the other way: a name tap calls selectPackage, a detail
 * click calls onInfoClick and a throttled button click calls onActionClick. The lists and the
 * button are wired in onPreRestore and the observers in onViewRestored, and onInit is called only
 * from onFirstRestore.
 */
package ru.belnolor.packages.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.packages.R
import ru.belnolor.packages.databinding.FragmentPackagesBinding
import ru.belnolor.packages.presentation.PackagesViewModel
import ru.belnolor.packages.presentation.command.PackagesViewCommand
import ru.belnolor.packages.presentation.state.PackagesViewState
import ru.belnolor.packages.ui.adapter.PackageInfoAdapter
import ru.belnolor.packages.ui.adapter.PackageNamesAdapter
import ru.belnolor.util.android.extensions.dimen
import ru.belnolor.util.android.extensions.fixRecyclerViewScrollOnSelectionDespiteDisabledCache
import androidx.core.view.isVisible
import ru.belnolor.util.android.extensions.syncScrollFormWorkWithoutDraw
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.ClickData

internal class PackagesFragment : BaseFragment(R.layout.fragment_packages) {

    private val viewBinding by viewBinding(FragmentPackagesBinding::bind)

    private val viewModel by viewModel<PackagesViewModel>()

    /**
     * Both plugins take a context provider lambda, so the fragment's context is read when they act
     * rather than when they are created.
     */
    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin {
            context
        }
    }
    private val dialogScreenPlugin by lazy {
        DialogScreenPlugin(
            contextProvider = { context },
            style = DialogStyle.Modal,
            cancelable = false,
        )
    }

    private val contentInsetManager by lazy {
        ContentInsetManager {
            contentContainer
        }
    }

    /**
     * Both adapters live on the fragment rather than the view, so the same instances are
     * reattached to the new RecyclerViews in onPreRestore.
     */
    private val namesAdapter by lazy {
        PackageNamesAdapter(::onNameSelected)
    }

    private val infoAdapter by lazy {
        PackageInfoAdapter(::handleInfoClick)
    }

    /**
     * The getter builds a new list on each read, but its two entries are the same lazily created
     * plugins every time.
     */
    override val screenPlugins: List<ScreenPlugin> get() {
        return listOf(errorScreenPlugin, dialogScreenPlugin)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.getViewState().observeNotNull(viewLifecycleOwner) { viewState ->
            renderState(viewState)
        }

        viewModel.getViewCommands().observeNotNull(viewLifecycleOwner) { command ->
            handleCommand(command)
        }
    }

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.packagesNameList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = namesAdapter
            fixRecyclerViewScrollOnSelectionDespiteDisabledCache()
        }
        viewBinding.packagesAdaptiveList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = infoAdapter
            addItemDecoration(ItemSpacingDecorator(dimen(R.dimen.packages_item_spacing)))
            syncScrollFormWorkWithoutDraw()
        }
        viewBinding.actionButton.onThrottledClick(action = ::onActionClicked)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private val contentContainer: ViewGroup
        get() = viewBinding.packagesAdaptiveList

    private fun renderState(viewState: PackagesViewState) {
        with(viewBinding.actionButton) {
            text = viewState.actionLabel
            isVisible = viewState.actionVisible
            // The action area is highlighted exactly when the button is visible, so both follow
            // the single actionVisible flag.
            viewBinding.actionContainer.paddingContainer.isHighlighted = viewState.actionVisible
        }

        viewState.namesUiData.let {
            namesAdapter.submitList(it)
            // The names row is hidden when there are no names; for example, an empty namesUiData
            // gives isVisible = false, while one name shows the row.
            viewBinding.packagesNameList.isVisible = it.isNotEmpty()
        }

        infoAdapter.submitList(viewState.infoUiData)

        viewBinding.loadingView.isVisible = viewState.loading

        // The top inset applies only while the action button is hidden: actionVisible = true gives
        // top = false, and actionVisible = false gives top = true. This call never insets the
        // bottom.
        contentInsetManager.applyInsets(
            top = viewState.actionVisible.not(),
            bottom = false,
        )
    }

    private fun handleCommand(command: PackagesViewCommand) {
        // Each command goes to the plugin that presents it, with the error's action and the
        // dialog's result listener passed through as received.
        when (command) {
            is PackagesViewCommand.ShowError -> errorScreenPlugin.showError(command.error, command.action)
            is PackagesViewCommand.ShowDialog -> dialogScreenPlugin.showItems(command.dialog, command.onResultListener)
        }
    }

    private fun handleInfoClick(clickData: ClickData) {
        viewModel.onInfoClick(clickData)
    }

    /**
     * The view model receives the tapped package name; the fragment keeps no selection state of
     * its own.
     */
    private fun onNameSelected(packageName: String) {
        viewModel.selectPackage(packageName)
    }

    private fun onActionClicked(view: View) {
        viewModel.onActionClick()
    }

    companion object {

        fun newInstance(): Fragment {
            return PackagesFragment()
        }
    }
}
