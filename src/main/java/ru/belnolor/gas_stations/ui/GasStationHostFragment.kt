/*
 * Hosts the gas station feature. It builds its Koin modules through
 * GasStationFeatureModule.create, passing providers for the activity and for this fragment as
 * host. It exposes a single router plugin that connects a path dispatcher, looked up in the Koin
 * scope, to the injected GasStationRouter. On the first restore it applies bottom-only insets to
 * the root view and then initializes the view model.
 */
package ru.belnolor.gas_stations.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.core.HostFragment
import ru.belnolor.core.databinding.FragmentBaseHostBinding
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.gas_stations.di.GasStationFeatureModule
import ru.belnolor.gas_stations.navigation.router.GasStationPath
import ru.belnolor.gas_stations.navigation.router.GasStationRouter
import ru.belnolor.gas_stations.presentation.host.GasStationHostViewModel
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Экран Host модуля.
 */
class GasStationHostFragment : HostFragment() {

    private val viewBinding by viewBinding(FragmentBaseHostBinding::bind)

    // The view model is registered as an observer of the fragment lifecycle.
    private val viewModel: GasStationHostViewModel by lazy {
        // The view model is resolved immediately inside lazy, so addObserver runs exactly once, on
        // first access; here that first access happens in onFirstRestore.
        val model = viewModel<GasStationHostViewModel>().value
        lifecycle.addObserver(model)
        model
    }

    private val router by inject<GasStationRouter>()

    /**
     * Passed as a function reference, so the router is read only when the plugin calls it.
     */
    private fun routerOf(): Router<GasStationPath> = router

    /**
     * This is a reference and not a value because screenModules is built during construction, when
     * requireActivity would still throw.
     */
    private fun activityOf(): Activity = requireActivity()

    private fun hostOf(): FragmentHost = this

    override val screenModules: List<Module> = listOf(
        GasStationFeatureModule.create(
            ::activityOf,
            ::hostOf,
        )
    )

    /**
     * Lazy, so every screenPlugins call returns a new list holding this same plugin instance.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            ::createPathDispatcher,
            ::routerOf
        )
    }

    private fun createPathDispatcher(): PathDispatcher<GasStationPath> {
        // The lookup succeeds only if a PathDispatcher is registered in this scope under the
        // GasStationPath type qualifier; otherwise Koin's get throws.
        val qualifier = TypeQualifier(GasStationPath::class)
        return getKoinScope().get(qualifier)
    }

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(routerPlugin)

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Applies the bottom inset only and leaves the top edge unpadded.
        ContentInsetManager { viewBinding.root }.applyInsets(
            top = false,
            bottom = true,
        )
        viewModel.onInit()
    }

    companion object {
        /**
         * Создает хоста.
         */
        fun create(): Fragment {
            return GasStationHostFragment()
        }
    }
}
