/*
 * Hosts the debug feature's navigation. It provides the feature's screen module, built from
 * DebugFeatureModule with this fragment, and a router plugin that resolves the DebugPath
 * dispatcher and sends paths to the DebugRouter. When its view is first created, it asks the view
 * model to open the root screen.
 */
package ru.belnolor.debug.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.debug.di.DebugFeatureModule
import ru.belnolor.debug.navigation.DebugPath
import ru.belnolor.debug.navigation.DebugRouter
import ru.belnolor.debug.presentation.DebugViewModel

internal class DebugHostFragment : HostFragment() {

    companion object {
        fun create(): Fragment {
            return DebugHostFragment()
        }
    }

    // The view model is registered as an observer of this fragment's lifecycle
    private val viewModel: DebugViewModel by lazy {
        // viewModel() returns a Lazy, and reading value resolves it here. Because the outer lazy
        // runs only once, the observer is added once.
        viewModel<DebugViewModel>().value.also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * Injected lazily, with synchronized initialization of the router instance.
     */
    private val router: DebugRouter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onInitialViewCreated() {
        super.onInitialViewCreated()
        viewModel.openRootScreen()
    }

    override val screenModules =
        listOf(DebugFeatureModule.createModule { this })

    override val screenPlugins
        get() = listOf(routerPlugin)

    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = {
                get<PathDispatcher<DebugPath>>(TypeQualifier(DebugPath::class))
            },
            consumer = { router }
        )
    }

}
