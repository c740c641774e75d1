/*
 * Hosts the bank cards screens and, on first creation, turns the BankCardsStartParams it was given
 * into the first BankCardsPath handed to the coordinator. The feature's Koin module is built from
 * function references to this activity and its container id, so fragments are placed in
 * bankCardsHostContainer. A single RouterScreenPlugin resolves the path dispatcher and the router
 * from this activity's Koin scope when it needs them. createIntent attaches the start params with
 * putParams, and onInitialCreate unpacks them with withParams.
 */
package ru.belnolor.bank_cards.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.belnolor.bank_cards.R
import ru.belnolor.bank_cards.di.bank_cards.BankCardsFeatureModule
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsPath
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsRouter
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsStartParams
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsStartParams.Destination
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity

/**
 * Хост-Activity для Fragment'ов пакета bank_cards.
 */
class BankCardsHostActivity : DeliHostActivity() {

    /**
     * The qualifier must match the one in createPathDispatcher so both work on BankCardsPath.
     * Koin's inject is lazy, so the coordinator is first looked up when dispatchStartParams
     * navigates.
     */
    private val coordinator: Coordinator<BankCardsPath> by inject<Coordinator<BankCardsPath>>(named<BankCardsPath>())
    /**
     * Lazy, so every call to the screenPlugins getter returns a list around the same plugin
     * instance.
     */
    private val routerScreenPlugin by lazy { createRouterScreenPlugin() }

    /**
     * Function references are passed instead of values, so the activity and container id are read
     * only when the module invokes them.
     */
    private val featurePlugins: List<Module> = listOf(
        BankCardsFeatureModule.createModule(::activityAsFragment, ::getFeatureContainerId)
    )

    override val screenModules: List<Module> get() = featurePlugins

    override val screenPlugins: List<RouterScreenPlugin<*>> get() {
        return listOf(routerScreenPlugin)
    }

    override fun onInitialCreate() {
        super.onInitialCreate()
        // The first screen is chosen only here, from the unpacked start params.
        withParams<BankCardsStartParams> { startParams: BankCardsStartParams ->
            dispatchStartParams(startParams)
        }
    }

    private fun dispatchStartParams(params: BankCardsStartParams) {
        // Every path is built with false as its flag. Only CardsList forwards its own params into
        // the path.
        val path: BankCardsPath = when (val destination: Destination = params.destination) {
            is Destination.CardsList -> BankCardsPath.List(false, destination.params)

            is Destination.CardAdd -> BankCardsPath.Add(false)

            is Destination.PaymentMethods -> {
                // A payment-methods request whose nested destination is CardAdd skips the list and
                // opens the add screen directly. For example, PaymentMethods(CardAdd) gives
                // BankCardsPath.Add(false), while any other nested destination gives
                // BankCardsPath.PaymentMethods with the same params.
                when (destination.params.destination) {
                    is PaymentMethodsStartParams.Destination.CardAdd -> BankCardsPath.Add(false)
                    else -> BankCardsPath.PaymentMethods(destination.params)
                }
            }
        }

        coordinator.navigate(path)
    }

    private fun createRouterScreenPlugin(): RouterScreenPlugin<*> {
        // Factories are given instead of instances, so the dispatcher and router are resolved
        // whenever the plugin calls them.
        return RouterScreenPlugin(
            pathDispatcher = { createPathDispatcher() },
            consumer = { createRouter() }
        )
    }

    private fun createPathDispatcher(): PathDispatcher<BankCardsPath> {
        return getKoinScope().get<PathDispatcher<BankCardsPath>>(named<BankCardsPath>())
    }

    private fun createRouter(): BankCardsRouter {
        return getKoinScope().get<BankCardsRouter>()
    }

    private fun activityAsFragment(): FragmentActivity = this

    private fun getFeatureContainerId(): Int = R.id.bankCardsHostContainer

    companion object {

        /**
         * @param context       контекст
         * @param startParams   стартовые параметры экрана
         *
         * @return Intent для запуска [BankCardsHostActivity]
         */
        fun createIntent(
            context: Context,
            startParams: BankCardsStartParams
        ): Intent = Intent(context, BankCardsHostActivity::class.java).putParams(startParams)
    }
}
