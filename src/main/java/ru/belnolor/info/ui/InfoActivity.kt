/*
 * Hosts the info feature in a single fragment container and shows AboutFragment on first creation.
 * The feature's Koin module gets the activity and the container id through function references. A
 * router plugin links the InfoPath dispatcher from Koin to the injected InfoRouter, so paths sent
 * by view models reach InfoRouterImpl.
 */
package ru.belnolor.info.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.info.R
import ru.belnolor.info.di.InfoFeatureModule
import ru.belnolor.info.presentation.base.router.InfoPath
import ru.belnolor.info.presentation.base.router.InfoRouter
import ru.belnolor.info.ui.about.AboutFragment
import ru.belnolor.util.android.extensions.replaceFragment

class InfoActivity : DeliBaseActivity(R.layout.a) {

    /**
     * inject() resolves lazily, so the router is looked up on first use, after screenModules can
     * supply it.
     */
    private val router: InfoRouter by inject()

    private val routerScreenPlugin by lazy { createRouterScreenPlugin() }

    override val screenModules = listOf(
        InfoFeatureModule.createModule(::asFragmentActivity, ::getContainerId),
    )

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(routerScreenPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        // Runs only on initial creation, so the fragment restored after recreation is not replaced
        // a second time.
        supportFragmentManager.replaceFragment(R.id.i, AboutFragment.newInstance())
    }

    private fun createRouterScreenPlugin(): RouterScreenPlugin<InfoPath> {
        return RouterScreenPlugin(
            pathDispatcher = ::createPathDispatcher,
            consumer = ::provideRouter,
        )
    }

    private fun provideRouter(): Router<InfoPath> = router

    private fun createPathDispatcher(): PathDispatcher<InfoPath> {
        // The dispatcher must be declared in Koin under a TypeQualifier for InfoPath, or
        // resolution fails.
        return get(TypeQualifier(InfoPath::class))
    }

    private fun asFragmentActivity(): FragmentActivity = this

    /**
     * Must match the id used in onInitialCreate, so the router adds and removes fragments in the
     * same container that holds AboutFragment.
     */
    private fun getContainerId(): Int {
        return R.id.i
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, InfoActivity::class.java)
        }
    }
}
