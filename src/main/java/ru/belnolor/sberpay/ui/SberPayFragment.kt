/*
 * Hosts the SberPay screen: it passes the start parameters stored in its arguments to the view
 * model and starts that view model once on first restore. It then turns view model commands into
 * navigation or an error sheet. Exit pops the screen, and ShowError goes through the error plugin,
 * which the host receives via screenPlugins along with the feature's Koin module.
 */
package ru.belnolor.sberpay.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.sberpay.di.SberPayFeatureModule
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.sberpay.presentation.SberPayViewCommand
import ru.belnolor.sberpay.presentation.SberPayViewModel
import ru.belnolor.util.android.extensions.getParams

class SberPayFragment: HostFragment() {

    /**
     * The view model is built with the params read back from the arguments that newInstance sets.
     */
    private val viewModel: SberPayViewModel by viewModel { parametersOf(getParams()) }

    private val modules = listOf(SberPayFeatureModule.createModule())

    private val errorScreenPlugin by lazy { ErrorScreenPlugin(
        style = DialogStyle.Sheet,
        contextProvider = { context }
    ) }

    private val plugins = listOf(errorScreenPlugin)

    override val screenModules get() = modules

    override val screenPlugins get() = plugins

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Init is placed here, not in onViewRestored, because that method re-subscribes for each
        // new view.
        viewModel.onInit()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.event.observeNotNull(viewLifecycleOwner) { cmd ->
            handleCommand(cmd)
        }
    }

    private fun handleCommand(cmd: SberPayViewCommand) {
        when (cmd) {
            is SberPayViewCommand.Exit -> pop()
            is SberPayViewCommand.ShowError -> {
                // A null click id becomes an empty string before it reaches the command's click
                // action.
                errorScreenPlugin.showError(cmd.uiError, { cmd.clickAction(it.orEmpty()) }, dismissAction = cmd.onDismissAction)
            }
        }
    }

    companion object {
        fun newInstance(params: SberPayStartParams): Fragment {
            return SberPayFragment().apply {
                arguments = params.paramsToBundle()
            }
        }
    }
}
