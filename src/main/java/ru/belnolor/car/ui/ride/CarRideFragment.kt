/*
 * Shows the car ride screen by adding ride-specific navigation and a feature module to the plugin
 * and module lists it inherits from CarRentFragment, and supplies a grid of actions. The
 * CarRideViewModel watches the fragment lifecycle.
 */
package ru.belnolor.car.ui.ride

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.car.di.ride.CarRideFeatureModule
import ru.belnolor.car.navigation.ride.CarRidePath
import ru.belnolor.car.navigation.ride.CarRideRouter
import ru.belnolor.car.presentation.common.CarRentViewModel
import ru.belnolor.car.presentation.ride.CarRideViewModel
import ru.belnolor.car.ui.common.CarRentFragment
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.view.actions_group.ActionsView
import ru.belnolor.components.view.actions_group.GridActionsView
import ru.belnolor.core.navigation.PathDispatcher

internal class CarRideFragment : CarRentFragment() {

    /**
     * Resolves the Koin view model on first access and adds it as a lifecycle observer only then,
     * so it is registered once.
     */
    override val viewModel: CarRideViewModel by lazy {
        viewModel<CarRideViewModel>().value.also { lifecycle.addObserver(it) }
    }
    private val router: CarRideRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CarRideRouter>() }
    /**
     * Both lambdas defer their work, so the path dispatcher and router are looked up only when the
     * plugin calls them.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<CarRidePath>>(TypeQualifier(CarRidePath::class)) },
            { router },
        )
    }
    private val actionsView by lazy { GridActionsView(requireContext()) }

    /**
     * Runs during construction, so the routerPlugin delegate declared above must already exist.
     * Moving this line above it would fail.
     */
    private val topPlugins = super.screenPlugins + routerPlugin
    private val bottomPlugins = super.screenModules + CarRideFeatureModule(host = { this })

    override fun createActionsView(): ActionsView = actionsView

    /**
     * Returns the lists built during construction, so each read gives the same instances.
     */
    override val screenModules get() = bottomPlugins

    override val screenPlugins get() = topPlugins

    companion object {
        fun createFragment(): Fragment = CarRideFragment()
    }
}
