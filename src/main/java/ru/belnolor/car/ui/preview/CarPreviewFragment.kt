/*
 * Shows a car preview as two vertical lists, content and actions, both fed from
 * CarPreviewViewModel's view state and both sending clicks to viewModel.onClick. onPreRestore
 * wires the lists, reports the view's height as map padding and routes back presses.
 * onFirstRestore calls onInit, and onViewRestored observes the state and the error commands. Start
 * params come from the arguments set by createFragment, and clearSelection runs only when the
 * fragment is being removed.
 */
package ru.belnolor.car.ui.preview

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.car.R
import ru.belnolor.car.di.preview.CarPreviewFeatureModule
import ru.belnolor.car.navigation.preview.CarPreviewPath
import ru.belnolor.car.navigation.preview.CarPreviewRouter
import ru.belnolor.car.navigation.preview.CarPreviewStartParams
import ru.belnolor.car.presentation.preview.CarPreviewViewCommand
import ru.belnolor.car.presentation.preview.CarPreviewViewModel
import ru.belnolor.car.ui.preview.adapter.CarPreviewDataAdapter
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.plugins.ScreenPlugin

/** The short card of a car over the map: header, parameters, image, modules and its buttons. */
class CarPreviewFragment : BaseFragment(R.layout.fragment_car_preview) {

    private val viewModel: CarPreviewViewModel by lifecycleViewModel {
        // The start params are read from the arguments bundle that createFragment writes.
        parametersOf(getParams<CarPreviewStartParams>())
    }

    /**
     * The feature module is built once per fragment instance and exposed through screenModules;
     * its lambda hands the module this fragment.
     */
    private val featureModules = listOf(CarPreviewFeatureModule.createModule { this })

    override val screenModules get() = featureModules

    private val errorPlugin by lazy { ErrorScreenPlugin(style = DialogStyle.Sheet, contextProvider = { context }) }
    private val routerPlugin by lazy {
        // The path and the router are looked up through Koin only when the plugin calls these
        // lambdas, not when the plugin is created.
        RouterScreenPlugin<CarPreviewPath>({ get(TypeQualifier(CarPreviewPath::class)) }, { get<CarPreviewRouter>() })
    }
    private val plugins by lazy { listOf<ScreenPlugin>(errorPlugin, routerPlugin) }

    override val screenPlugins: List<ScreenPlugin> get() = plugins

    /**
     * These are lazy fields of the fragment, so each adapter is made on first use and reused if
     * the view is recreated.
     */
    private val contentAdapter by lazy { CarPreviewDataAdapter(viewModel::onClick) }
    private val actionsAdapter by lazy { ModulesAdapter(clickAction = viewModel::onClick) }

    override fun onPreRestore() {
        super.onPreRestore()
        val view = requireView()
        ViewCompat.requireViewById<RecyclerView>(view, R.id.car_preview_content).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = contentAdapter
        }
        ViewCompat.requireViewById<RecyclerView>(view, R.id.car_preview_actions).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = actionsAdapter
        }
        // The map keeps the car above the card, whatever height the card takes.
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> viewModel.updateMapPadding(v.height, 0) }
        // Back presses go to onCloseClick, with the callback tied to viewLifecycleOwner.
        activity?.handleBackPress(viewLifecycleOwner) { viewModel.onCloseClick(); true }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.viewStateLiveData.observeNotNull(viewLifecycleOwner) { state ->
            contentAdapter.submitItems(state.content)
            actionsAdapter.submitItems(state.actions)
        }
        viewModel.commandFlow.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is CarPreviewViewCommand.ShowError -> errorPlugin.showError(
                    uiError = command.uiError,
                    onActionClick = command.onActionClick,
                    dismissAction = { viewModel.onErrorDismissed() },
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // isRemoving is true only when the fragment itself is leaving, so a view destroyed for any
        // other reason keeps the selection.
        if (isRemoving) viewModel.clearSelection()
    }

    companion object {
        /**
         * The params travel in the arguments bundle, which the fragment framework restores when it
         * recreates the fragment.
         */
        fun createFragment(params: CarPreviewStartParams): Fragment =
            CarPreviewFragment().apply { arguments = params.toBundle() }
    }
}
