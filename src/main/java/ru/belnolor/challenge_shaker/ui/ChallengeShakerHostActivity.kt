/*
 * Hosts the shaker prizes screens and sets up their scope: the shaker view model module, a
 * coordinator, a router bound to the fragment container and the prizes list view model. The router
 * plugin takes paths from the path dispatcher and hands them to the router, which changes
 * fragments inside this activity. The list fragment is placed on first creation.
 */
package ru.belnolor.challenge_shaker.ui

import android.content.Context
import android.content.Intent
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.challenge_shaker.R
import ru.belnolor.challenge_shaker.di.ChallengeShakerFeatureModule
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerPath
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerRouter
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerRouterImpl
import ru.belnolor.challenge_shaker.presentation.prizes.ShakerPrizesViewModel
import ru.belnolor.challenge_shaker.presentation.prizes.mapper.ShakerPrizeStateMapper
import ru.belnolor.challenge_shaker.ui.prizes.ShakerPrizesFragment
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * The shaker prizes: the list, with a prize's details opening over it.
 */
class ChallengeShakerHostActivity : DeliHostActivity() {

    /**
     * This one qualifier names the coordinator registration, the prizes view model's coordinator
     * and the plugin's path dispatcher. Changing it in only one of those places would split them
     * apart.
     */
    private val qualifier = TypeQualifier(ChallengeShakerPath::class)

    override val screenModules: List<Module> by lazy {
        listOf(
            ChallengeShakerFeatureModule.get(),
            module {
                CoordinatorDependencies.registerCoordinator(this, qualifier)
                factory<ChallengeShakerRouter> {
                    // Each router gets this activity and the fragment container id, so its screen
                    // changes happen inside this activity's container.
                    ChallengeShakerRouterImpl(this@ChallengeShakerHostActivity, R.id.fragment_container, get())
                }
                viewModel {
                    ShakerPrizesViewModel(
                        coroutineRunner = get(),
                        interactor = get(),
                        stateMapper = ShakerPrizeStateMapper(get()),
                        coordinator = get(qualifier),
                        errorMapper = get(),
                        analyticsSender = get(),
                    )
                }
            },
        )
    }

    override val screenPlugins: List<ScreenPlugin> by lazy {
        // The plugin resolves the path dispatcher and the router through lambdas, so they are
        // looked up when the plugin calls them, not when this list is built.
        listOf(
            RouterScreenPlugin(
                pathDispatcher = { get<PathDispatcher<ChallengeShakerPath>>(qualifier) },
                consumer = { get<ChallengeShakerRouter>() },
            )
        )
    }

    /**
     * Adds the list only on initial creation, so recreation does not stack a second copy.
     */
    override fun onInitialCreate() {
        super.onInitialCreate()
        supportFragmentManager.replaceFragment(R.id.fragment_container, ShakerPrizesFragment.newInstance())
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, ChallengeShakerHostActivity::class.java)
    }
}
