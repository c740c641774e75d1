/*
 * Shows the debug screen as a sheet with a list, a placeholder text and a loader, all drawn from
 * DebugViewModel. The view model's viewState is rendered in full by renderState, and one-off
 * commands from its commands stream become a toast or a dialog through the dialog plugin. Item
 * taps go back to the view model through the adapter callback. The close button and the back
 * button both hide the sheet. onInit is called from onFirstRestore, while the observers are set up
 * in onViewRestored.
 */
package ru.belnolor.debug.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.recycler.PreCacheVerticalLinearLayoutManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.components.view.extensions.setTextOrHide
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.debug.R
import ru.belnolor.debug.databinding.FragmentDebugBinding
import ru.belnolor.debug.presentation.DebugViewCommand
import ru.belnolor.debug.presentation.DebugViewModel
import ru.belnolor.debug.presentation.DebugViewState
import ru.belnolor.deli_ui_kit.toast.showToast
import ru.belnolor.util.android.extensions.disableOverScroll
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible

internal class DebugFragment :
    SingleSheetFragment(R.layout.fragment_debug) {


    companion object {
        fun create(): Fragment {
            return DebugFragment()
        }
    }

    /**
     * The binding is attached to the view with id debug_root rather than to the fragment's root
     * view.
     */
    private val viewBinding: FragmentDebugBinding by viewBinding(FragmentDebugBinding::bind, R.id.debug_root)

    private val viewModel: DebugViewModel by viewModel()

    /**
     * The context is passed as a lambda, so the plugin reads the fragment's current context when
     * it calls it, not when the plugin is built.
     */
    private val screenPlugin by lazy { DialogScreenPlugin({ context }, DialogStyle.Titled) }

    private val contentInsetManager: ContentInsetManager by lazy {
        // contentRoot is also passed as a lambda, so the recycler view is looked up only when the
        // manager asks for it.
        ContentInsetManager { contentRoot }
    }

    // Built eagerly, so the dialog plugin is created together with the fragment
    override val screenPlugins = listOf(screenPlugin)

    private val contentRoot: ViewGroup
        get() = viewBinding.recyclerView

    private val dataAdapter: ModulesAdapter by lazy {
        // Each tapped item goes unchanged to the view model, which decides what to show next.
        ModulesAdapter { viewModel.onItemClick(it) }
    }

    private fun dismissFragment() {
        hideSheet()
    }

    /**
     * Always hides the sheet and returns true, the value handed back to handleBackPress.
     */
    private fun dismissOnBack(): Boolean {
        hideSheet()
        return true
    }

    /**
     * Each state is applied whole: the full item list is resubmitted and the placeholder and
     * loader are set from the same state.
     */
    private fun renderState(state: DebugViewState) = with(state) {
        dataAdapter.submitItems(uiData)
        with(viewBinding) {
            placeholderText.setTextOrHide(placeholder)
            loaderLayout.loader.setVisible(loader)
        }
    }

    private fun handleCommand(command: DebugViewCommand) {
        // Exhaustive over the two command types, so adding a command type requires a branch here.
        when (command) {
            is DebugViewCommand.ShowToast -> showToast(command.text)
            is DebugViewCommand.ShowDialog -> {
                screenPlugin.showDialog(
                    command.data, command.clickAction
                )
            }
        }
    }

    override fun onViewRestored() = with(viewModel) {
        super.onViewRestored()

        // Both observers are bound to viewLifecycleOwner, so they follow the view's lifecycle
        // rather than the fragment's.
        viewState.observeNotNull(viewLifecycleOwner, ::renderState)
        commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() = with(viewModel) {
        super.onFirstRestore()

        onInit()
    }

    override fun onPreRestore() = with(viewBinding) {
        super.onPreRestore()

        toolbar.setOnActionCloseClickListener { dismissFragment() }

        contentInsetManager.applyInsets(false, true)
        // Skipped when the fragment has no activity, and the handler is tied to the view
        // lifecycle.
        activity?.handleBackPress(viewLifecycleOwner, ::dismissOnBack)

        recyclerView.run {
            adapter = dataAdapter
            layoutManager = PreCacheVerticalLinearLayoutManager(context)
            disableOverScroll()
        }
    }
}
