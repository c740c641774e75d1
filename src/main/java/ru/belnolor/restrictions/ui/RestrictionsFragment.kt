/*
 * Turns view model commands into sheet dialogs, error sheets or removal of the fragment itself.
 * The view model is built from the start params that createFragment puts into the arguments.
 * Commands are observed from onCreate, before the check is started. The dialog and error plugins
 * both draw over the host screen through the fragment's context.
 */
package ru.belnolor.restrictions.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.restrictions.presentation.RestrictionsViewCommand
import ru.belnolor.restrictions.presentation.RestrictionsViewModel
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * A screen without a view of its own: it shows the restrictions one dialog at a time over the
 * screen that opened it, and removes itself when the check ends. The check starts once, when the
 * screen is first created.
 */
class RestrictionsFragment : BaseFragment() {

    /**
     * Errors are shown as sheets; an action id from the sheet is passed on only when it is not
     * null.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(style = DialogStyle.Sheet, contextProvider = { context }) }
    /**
     * Not cancelable, so the dialog closes only through one of its actions.
     */
    private val dialogPlugin by lazy {
        DialogScreenPlugin(contextProvider = { context }, style = DialogStyle.Sheet, cancelable = false)
    }

    /**
     * Lazy, so the view model is created and added as a lifecycle observer on first access, which
     * happens in onCreate; params come from the arguments bundle.
     */
    private val viewModel: RestrictionsViewModel by lazy {
        getViewModel<RestrictionsViewModel> { parametersOf(getParams<RestrictionsStartParams>()) }
            .also { lifecycle.addObserver(it) }
    }

    /**
     * Both plugins are exposed to the base fragment, which drives them with the screen.
     */
    override val screenPlugins: List<ScreenPlugin> get() = listOf(errorPlugin, dialogPlugin)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as owner stops delivery once the fragment is destroyed.
        viewModel.commandEvent.observe(this) { command ->
            when (command) {
                is RestrictionsViewCommand.ShowDialog -> dialogPlugin.showDialog(command.data, command.clickAction)
                is RestrictionsViewCommand.ShowError -> errorPlugin.showError(
                    command.uiError,
                    onActionClick = { actionId -> actionId?.let(command.clickAction) },
                    dismissAction = command.dismissAction,
                )
                // Hide and Exit are handled alike: the fragment removes itself.
                RestrictionsViewCommand.Hide,
                RestrictionsViewCommand.Exit -> close()
            }
        }
        // After recreation the view model and its state are kept, so the check is not started
        // again.
        if (savedInstanceState == null) viewModel.onInit()
    }

    private fun close() {
        // State loss is allowed so the removal goes through even after the host has saved its
        // state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        /**
         * Params go into the arguments, so they survive recreation and are read back by getParams.
         */
        fun createFragment(params: RestrictionsStartParams): Fragment = RestrictionsFragment().apply {
            arguments = params.paramsToBundle()
        }
    }
}
