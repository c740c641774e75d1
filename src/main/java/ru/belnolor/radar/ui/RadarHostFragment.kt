/*
 * Hosts the radar flow in a child container. Its RadarStartParams travel as fragment arguments and
 * are read back to build the host view model. A router plugin carries navigation between RadarPath
 * values. The feature module reaches this fragment and its container id through lambdas, and the
 * view model is started from the initial-view-created hook.
 */
package ru.belnolor.radar.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.radar.di.RadarFeatureModule
import ru.belnolor.radar.navigation.RadarPath
import ru.belnolor.radar.navigation.RadarRouter
import ru.belnolor.radar.navigation.RadarStartParams
import ru.belnolor.radar.presentation.RadarHostViewModel
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Holds the radar screens (setup, start time, duration, search) over the map; its start params
 * choose the first one.
 */
class RadarHostFragment : HostFragment() {

    /**
     * The view model is built lazily, with the RadarStartParams from getParams as its Koin
     * parameter; createFragment is where those params are written into the arguments bundle.
     */
    private val viewModel: RadarHostViewModel by viewModel { parametersOf(getParams<RadarStartParams>()) }

    private val routerPlugin by lazy {
        // Both Koin lookups sit in lambdas, so they run only when the plugin calls them: the path
        // dispatcher is resolved by the RadarPath type qualifier, and the consumer is the
        // RadarRouter.
        RouterScreenPlugin<RadarPath>(
            pathDispatcher = { get(TypeQualifier(RadarPath::class)) },
            consumer = { get<RadarRouter>() },
        )
    }

    /**
     * Lambdas rather than values let the module read this fragment and its containerId when it
     * needs them, not when the list is built.
     */
    override val screenModules = listOf(RadarFeatureModule.create(parent = { this }, containerId = { containerId }))

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(routerPlugin)

    override fun onInitialViewCreated() {
        super.onInitialViewCreated()
        viewModel.onInit()
    }

    companion object {
        /**
         * Arguments are set before the fragment is returned, so getParams has the bundle to read
         * when the view model is first needed.
         */
        fun createFragment(params: RadarStartParams): Fragment =
            RadarHostFragment().apply { arguments = params.paramsToBundle() }
    }
}
