/*
 * Hosts the B2B registration flow. It supplies a feature Koin module that takes this activity from
 * a lambda, and a router plugin that resolves the RegisterToB2bPath dispatcher and the
 * RegisterToB2bRouter on demand. It also puts RegisterToB2bFragment into the layout container
 * during initial creation.
 */
package ru.belnolor.b2b.ui

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.b2b.R
import ru.belnolor.b2b.di.B2bFeatureModule
import ru.belnolor.b2b.navigation.RegisterToB2bPath
import ru.belnolor.b2b.navigation.RegisterToB2bRouter
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.plugins.ScreenPlugin

class RegisterToB2bActivity : DeliBaseActivity(R.layout.activity_register_to_b2b) {

    override val screenModules = listOf(B2bFeatureModule.createModule { this })

    /**
     * This uses the same type qualifier as the router plugin's pathDispatcher lookup.
     */
    private val coordinator: Coordinator<RegisterToB2bPath> by inject(
        qualifier = TypeQualifier(RegisterToB2bPath::class)
    )

    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { get(qualifier = TypeQualifier(RegisterToB2bPath::class)) },
            consumer = { get<RegisterToB2bRouter>() }
        )
    }

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(routerPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        // replaceFragment swaps out whatever fragment the container holds for the registration
        // fragment.
        supportFragmentManager.replaceFragment(
            containerId = R.id.register_to_b2b_container,
            fragment = RegisterToB2bFragment.createFragment(),
        )
    }

}
