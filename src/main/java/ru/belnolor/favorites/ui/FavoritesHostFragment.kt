/*
 * Hosts the favorites feature. It reads start params from its arguments, registers the feature
 * module and a router plugin, and asks the view model to open the first screen after the view is
 * first created. Arguments must be set through newInstance before the params or the view model are
 * used.
 */
package ru.belnolor.favorites.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.favorites.di.FavoritesFeatureModule
import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.favorites.navigation.FavoritesPath
import ru.belnolor.favorites.navigation.FavoritesRouter
import ru.belnolor.favorites.presentation.FavoritesHostViewModel
import ru.belnolor.util.android.extensions.getParams

class FavoritesHostFragment : HostFragment() {

    private val router: FavoritesRouter by inject()

    private val viewModel by lifecycleViewModel<FavoritesHostViewModel> { parametersOf(params) }

    /**
     * Lazy, so the dispatcher lookup and router injection wait until the plugin calls its
     * suppliers. The dispatcher is resolved by the FavoritesPath qualifier.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<FavoritesPath>>(qualifier<FavoritesPath>()) },
            consumer = { router }
        )
    }

    /**
     * Read again from the arguments on each access rather than stored.
     */
    private val params get() = getParams<FavoriteStartParams>()

    override val screenPlugins
        get() = listOf(
            routerPlugin
        )

    // The module resolves this fragment as its host.
    override val screenModules = listOf(
        FavoritesFeatureModule.getModule { this }
    )

    override fun onInitialViewCreated() {
        super.onInitialViewCreated()

        viewModel.openInitialScreen()
    }

    companion object {

        /**
         * Putting the params in the arguments lets the fragment restore them when it is recreated.
         */
        fun newInstance(params: FavoriteStartParams): Fragment {
            return FavoritesHostFragment().apply {
                arguments = paramsToBundle(params)
            }
        }
    }
}
