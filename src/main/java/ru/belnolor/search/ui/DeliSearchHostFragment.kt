/*
 * Hosts the search flow and shows SearchFragment in its container. While its view exists, the
 * activity's drawer is locked, if the activity is a DrawerOwner. The base HostFragment receives a
 * feature DI module and one router plugin through overridden properties. onFirstRestore asks the
 * view model to init. onPreRestore installs SearchFragment and, when start params were passed in
 * the arguments, asks the view model to open that destination.
 */
package ru.belnolor.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.search.R
import ru.belnolor.search.di.DeliSearchFeatureModule
import ru.belnolor.search.navigation.DeliSearchPath
import ru.belnolor.search.navigation.DeliSearchRouter
import ru.belnolor.search.navigation.DeliSearchStartParams
import ru.belnolor.search.presentation.DeliSearchHostViewModel
import ru.belnolor.search.ui.search.SearchFragment
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Хост-экран поиска, внутри которого показывается [SearchFragment].
 */
class DeliSearchHostFragment : HostFragment() {

    /**
     * Lazy, so every read of screenPlugins returns a list holding the same plugin instance instead
     * of building a new one.
     */
    private val plugin by lazy { createPlugin() }

    private val viewModel by viewModel<DeliSearchHostViewModel>()

    /**
     * The module gets lambdas, not values, so the fragment and containerId are read only when the
     * module's definitions ask for them.
     */
    private val featureModules = listOf(
        DeliSearchFeatureModule.createModule({ this }, { containerId })
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? DrawerOwner)?.setLocked(true)
        // The drawer is locked before the base class inflates the view, so it is not usable while
        // the search screen is shown.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        (activity as? DrawerOwner)?.setLocked(false)
        // This unlock mirrors the lock in onCreateView, which keeps lock and unlock paired for
        // each created view.
        super.onDestroyView()
    }

    override val screenModules get() = featureModules

    override val screenPlugins: List<ScreenPlugin> get() = listOf(plugin)

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // Each call replaces whatever is in containerId with a new SearchFragment before any
        // destination is opened on top of it.
        childFragmentManager.replaceFragment(containerId, SearchFragment.newInstance())
        // The params are null when the fragment was built without arguments, and then only the
        // search screen is shown.
        val params = getParams<DeliSearchStartParams?>()
        if (params != null) {
            viewModel.openDestination(params)
        }
    }

    companion object {

        /**
         * The params go into the arguments bundle, so the Android fragment framework keeps them
         * when it recreates the fragment, and onPreRestore reads them back with getParams.
         */
        fun createFragment(params: DeliSearchStartParams): DeliSearchHostFragment {
            return DeliSearchHostFragment().apply {
                arguments = params.paramsToBundle()
            }
        }

        /**
         * Both Koin lookups sit inside lambdas, so the scope is queried only when the plugin calls
         * them. The dispatcher is looked up under the TypeQualifier of DeliSearchPath.
         */
        private fun DeliSearchHostFragment.createPlugin() =
            RouterScreenPlugin(
                pathDispatcher = {
                    getKoinScope().get<PathDispatcher<DeliSearchPath>>(TypeQualifier(DeliSearchPath::class))
                },
                consumer = { getKoinScope().get<DeliSearchRouter>() }
            )
    }
}
