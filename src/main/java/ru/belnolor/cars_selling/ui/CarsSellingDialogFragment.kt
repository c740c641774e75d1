/*
 * Builds the car-selling screen on top of DeliSheetFragment: its view model gets the fragment
 * arguments, its rows are drawn by the stub delegate, and it adds toast and router plugins.
 * newInstance puts the start params into the arguments. Once the view is restored, the fragment
 * observes the view model's liveEvent and shows a toast for each ShowToast command. Both plugins
 * are created lazily, and the router plugin's lambdas look up navigation objects in the Koin scope
 * only when they are invoked.
 */
package ru.belnolor.cars_selling.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.navigation.CarsRouter
import ru.belnolor.cars_selling.di.CarsSellingFeatureModule
import ru.belnolor.cars_selling.presentation.CarsSellingViewCommand
import ru.belnolor.cars_selling.presentation.CarsSellingViewModel
import ru.belnolor.cars_selling.ui.view.CarsSellingStubViewDelegate
import ru.belnolor.cars_selling_api.navigation.params.CarSellingStartParams
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin

class CarsSellingDialogFragment : DeliSheetFragment() {

    override val bottomItems
        get() = listOf(CarsSellingFeatureModule.createBottomItem())

    override val moduleList
        get() = listOf(CarsSellingStubViewDelegate())

    /**
     * parametersOf hands the fragment params to the Koin definition of CarsSellingViewModel, so
     * the view model depends on the arguments set in newInstance.
     */
    override val viewModel by viewModel<CarsSellingViewModel> { parametersOf(getParams()) }

    /**
     * Lazy, so extraPlugins and handleCommand share the same plugin instance and the toast calls
     * reach the registered plugin.
     */
    private val toastNotification by lazy { createToastPlugin() }
    private val routerPlugin by lazy { createRouterPlugin() }

    override val extraPlugins: List<ScreenPlugin>
        get() = listOf(toastNotification, routerPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and added again on the next restore.
        viewModel.liveEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun handleCommand(command: CarsSellingViewCommand) {
        // Any other command type is ignored here.
        if (command is CarsSellingViewCommand.ShowToast) {
            toastNotification.show(command.toast, null)
        }
    }

    companion object {
        fun newInstance(params: CarSellingStartParams): Fragment = CarsSellingDialogFragment().apply {
            // Fragment arguments are saved by the framework, so the params survive recreation of
            // the fragment.
            arguments = paramsToBundle(params)
        }

        private fun CarsSellingDialogFragment.createToastPlugin() = ToastNotificationScreenPlugin {
            createToastBuilder()
        }

        /**
         * requireActivity throws IllegalStateException if the fragment is not attached when the
         * builder lambda runs.
         */
        private fun CarsSellingDialogFragment.createToastBuilder() = ToastNotification.Builder(requireActivity())

        /**
         * Both lookups are passed as lambdas, so Koin is queried only when the plugin calls them,
         * not when the plugin is constructed.
         */
        private fun CarsSellingDialogFragment.createRouterPlugin() = RouterScreenPlugin(
            { createPathDispatcher() },
            { createRouter() }
        )

        private fun Fragment.createPathDispatcher(): PathDispatcher<CarsPath> {
            val qualifier = TypeQualifier(CarsPath::class)
            // The dispatcher is looked up under the CarsPath type qualifier; no definition under
            // that qualifier means Koin fails at lookup.
            return getKoinScope().get(PathDispatcher::class, qualifier, null)
        }

        private fun Fragment.createRouter(): Router<CarsPath> {
            // The lookup has no qualifier and no parameters and returns the CarsRouter binding as
            // Router<CarsPath>.
            return getKoinScope().get(CarsRouter::class, null, null)
        }
    }
}
