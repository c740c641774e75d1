/*
 * Hosts the splash screen by giving the base fragment its DI module and plugins, then observing
 * the view model's state and commands and passing each to the matching plugin. The view model is
 * created lazily and is added as a lifecycle observer on first access. Loading state toggles the
 * progress view, and error and dialog commands go to their plugins. Routing is done by the router
 * plugin, which links a path dispatcher to the SplashRouter, both resolved from Koin.
 */
package ru.belnolor.splash.ui

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.AppHostActivity
import ru.belnolor.splash.R
import ru.belnolor.splash.databinding.FragmentSplashBinding
import ru.belnolor.splash.di.SplashFeatureModule
import ru.belnolor.splash.navigation.SplashPath
import ru.belnolor.splash.navigation.SplashRouter
import ru.belnolor.splash.presentation.SplashViewCommand
import ru.belnolor.splash.presentation.SplashViewModel
import ru.belnolor.splash.presentation.SplashViewState
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

class SplashFragment : BaseFragment(R.layout.fragment_splash) {

    companion object {
        fun newInstance(): Fragment {
            return SplashFragment()
        }
    }

    private val viewBinding: FragmentSplashBinding by viewBinding(FragmentSplashBinding::bind)

    // The view model is registered as an observer of the fragment lifecycle
    private val viewModel: SplashViewModel by lazy {
        // Delegates to Koin's viewModel so the instance is scoped to this fragment; the
        // surrounding lazy means the observer is added only once.
        val model by viewModel<SplashViewModel>()
        lifecycle.addObserver(model)
        model
    }

    private val errorPlugin by lazy { createErrorPlugin() }
    private val dialogPlugin by lazy { createDialogPlugin() }
    private val routerPlugin by lazy { createRouterPlugin() }

    private val featureModules = listOf(
        SplashFeatureModule {
            requireAppHost()
        }
    )

    override val screenModules: List<Module>
        get() = featureModules

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(
            errorPlugin,
            dialogPlugin,
            routerPlugin
        )

    override fun onViewRestored() {
        super.onViewRestored()
        with(viewModel) {
            // Both observers are bound to the view lifecycle, so they stop receiving updates when
            // the view is destroyed.
            viewState.observeNotNull(viewLifecycleOwner, ::renderState)
            commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private fun renderState(state: SplashViewState) = with(viewBinding) {
        progress.setVisible(state.isLoading)
    }

    private fun handleCommand(command: SplashViewCommand) = when (command) {
        is SplashViewCommand.ShowError -> {
            errorPlugin.showError(command.uiError, command.onActionClick)
        }
        is SplashViewCommand.ShowDialog -> {
            dialogPlugin.showItems(command.uiItems, command.clickAction)
        }
    }

    private fun createErrorPlugin() = ErrorScreenPlugin(
        contextProvider = { context }
    )

    private fun createDialogPlugin() = DialogScreenPlugin(
        contextProvider = { context },
        style = DialogStyle.Modal,
        cancelable = false
    )

    private fun createRouterPlugin(): RouterScreenPlugin<SplashPath> {
        return RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<SplashPath>>(TypeQualifier(SplashPath::class)) },
            consumer = { get<SplashRouter>() }
        )
    }

    /**
     * Throws ClassCastException if the host activity is not an AppHostActivity, and
     * IllegalStateException from requireActivity if the fragment is detached.
     */
    private fun requireAppHost() = requireActivity() as AppHostActivity
}
