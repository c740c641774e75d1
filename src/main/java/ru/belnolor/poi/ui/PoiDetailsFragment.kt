/*
 * Shows the point-of-interest details loading screen. Koin builds the view model from the start
 * params. Each view state sets the loader's placeholder image, and error commands open a
 * sheet-style error dialog. Navigation runs through a router plugin that pairs the injected
 * PoiDetailsRouter with a qualified PathDispatcher. The screen also contributes a feature Koin
 * module bound to this fragment.
 */
package ru.belnolor.poi.ui

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.poi.R
import ru.belnolor.poi.databinding.FragmentPoiLoaderBinding
import ru.belnolor.poi.di.info.PoiDetailsFeatureModule
import ru.belnolor.poi.navigation.PoiDetailsPath
import ru.belnolor.poi.navigation.PoiDetailsRouter
import ru.belnolor.poi.navigation.PoiDetailsStartParams
import ru.belnolor.poi.presentation.PoiDetailsViewCommand
import ru.belnolor.poi.presentation.PoiDetailsViewModel
import ru.belnolor.poi.presentation.PoiDetailsViewState
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.placeholderImage
import ru.belnolor.util.android.plugins.ScreenPlugin

class PoiDetailsFragment : BaseFragment(R.layout.fragment_poi_loader) {

    private val viewBinding by viewBinding(FragmentPoiLoaderBinding::bind)

    /**
     * Koin receives the start params from getParams(). newInstance supplies them by storing
     * PoiDetailsStartParams in arguments.
     */
    private val viewModel by viewModel<PoiDetailsViewModel> {
        parametersOf(getParams())
    }

    private val router by inject<PoiDetailsRouter>()

    private val errorPlugin: ErrorScreenPlugin
        get() = errorPluginLazy.value

    /**
     * This must stay above screenPlugins. Property initializers run in declaration order, and
     * screenPlugins reads errorPlugin during construction, so a lazy declared later would still be
     * null there.
     */
    private val errorPluginLazy = lazy {
        createErrorPlugin()
    }

    private val routerPlugin: RouterScreenPlugin<PoiDetailsPath>
        get() = routerPluginLazy.value

    private val routerPluginLazy = lazy {
        createRouterPlugin()
    }

    /**
     * This list is built at construction, so reading both getters here forces both lazies at once
     * instead of on first use.
     */
    override val screenPlugins = listOf<ScreenPlugin>(
        errorPlugin,
        routerPlugin,
    )

    private val diModules = listOf(
        PoiDetailsFeatureModule.create(::asFragment)
    )

    override val screenModules get() = diModules

    override fun onViewRestored() {
        super.onViewRestored()
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on the next restore.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private fun renderState(state: PoiDetailsViewState) {
        viewBinding.loader.placeholderImage(state.placeholder)
    }

    /**
     * Only ShowError is acted on, and any other command is ignored.
     */
    private fun handleCommand(command: PoiDetailsViewCommand) {
        when (command) {
            is PoiDetailsViewCommand.ShowError -> {
                errorPlugin.showError(command.uiError, command.onActionClick)
            }
            else -> Unit
        }
    }

    private fun createErrorPlugin(): ErrorScreenPlugin {
        return ErrorScreenPlugin(
            contextProvider = ::fragmentContext,
            style = DialogStyle.Sheet
        )
    }

    private fun createRouterPlugin(): RouterScreenPlugin<PoiDetailsPath> {
        return RouterScreenPlugin(
            pathDispatcher = ::createPathDispatcher,
            consumer = ::provideRouter
        )
    }

    private fun createPathDispatcher(): PathDispatcher<PoiDetailsPath> {
        // The TypeQualifier selects the dispatcher bound under PoiDetailsPath, because Koin does
        // not tell bindings apart by generic type arguments.
        return get<PathDispatcher<PoiDetailsPath>>(TypeQualifier(PoiDetailsPath::class))
    }

    private fun provideRouter(): Router<PoiDetailsPath> = router

    private fun fragmentContext() = context

    private fun asFragment(): Fragment = this

    companion object {

        fun newInstance(params: PoiDetailsStartParams): Fragment = PoiDetailsFragment().apply {
            arguments = params.toBundle()
        }
    }
}
