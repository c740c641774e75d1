/*
 * Hosts the activation wait screen drawn in Compose and wires it to its view model. The model is
 * registered with the fragment's lifecycle so that resumes trigger its status check. onInit runs
 * from onFirstRestore, ShowError commands go to ErrorScreenPlugin, and RenderContent redraws from
 * state.
 */
package ru.belnolor.registration.ui.activation_pending.new_

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_compose.BaseComposeFragment
import ru.belnolor.registration.presentation.activation_pending.ActivationPendingViewCommand
import ru.belnolor.registration.presentation.activation_pending.new_.ActivationPendingViewModel
import ru.belnolor.registration.ui.activation_pending.new_.screen_states.ActivationPendingDataStateLayout
import ru.belnolor.registration.ui.activation_pending.new_.screen_states.ActivationPendingLoadingStateLayout
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * The wait for the account check, drawn with Compose: a skeleton while loading, then the
 * server's description of the check.
 */
class ActivationPendingFragment : BaseComposeFragment() {

    /**
     * Lazy, so the Koin model is added as an observer of this fragment's lifecycle once per
     * fragment instance, which is what delivers onResume to it.
     */
    private val viewModel: ActivationPendingViewModel by lazy {
        val model: ActivationPendingViewModel by viewModel()
        lifecycle.addObserver(model)
        model
    }

    /**
     * The lambda reads context when the plugin asks for it, so it can be null once the fragment is
     * detached.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }) }

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(errorPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is ActivationPendingViewCommand.ShowError ->
                    errorPlugin.showError(command.uiError, onActionClick = { command.onActionClick(command.uiError) })
            }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    @Composable
    override fun RenderContent() {
        // remember keeps one flow across recompositions instead of converting the LiveData again
        // each time.
        val flow = remember { viewModel.state.asFlow() }
        // The current value seeds the first frame; a null state draws nothing.
        val state = flow.collectAsState(viewModel.state.value).value ?: return
        // Anything but Data, Error included, draws the loading layout; the error reaches the user
        // only through the plugin.
        when (val screenState = state.screenState) {
            is ScreenState.Data -> ActivationPendingDataStateLayout(screenState.data, viewModel::onAction)
            else -> ActivationPendingLoadingStateLayout()
        }
    }

    companion object {
        fun newInstance(): Fragment = ActivationPendingFragment()
    }
}
