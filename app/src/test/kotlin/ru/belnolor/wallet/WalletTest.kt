package ru.belnolor.wallet

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.launchProgram
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.components.navigation.actions.DetailsFromActionsStarter
import ru.belnolor.components.navigation.actions.RatingInfoFromActionsStarter
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.design_system.compose.list_item.ListItemGroupComposeUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.navigation.WalletStartParams
import ru.belnolor.wallet.ui.WalletHostActivity
import ru.belnolor.wallet.ui.common.OldWalletCommonFragment
import stub.server.StubServer
import stub.server.api.wallet

/** The bonus wallet (old screen, PromisedPayment toggle off): its "pay with bonuses" switch is saved on the server. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun bonusWalletSwitchTurnsPayingWithBonusesOff() {
        signIn()
        server.state.wallet.bonusUsage["user-1"] = true
        val intent = WalletHostActivity.createIntent(RuntimeEnvironment.getApplication(), WalletStartParams(type = WalletType.BONUS))
        val activity = Robolectric.buildActivity(WalletHostActivity::class.java, intent).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<OldWalletCommonFragment>().single()
        val group = fragment.viewModel.stateLiveData.value!!.items.filterIsInstance<ListItemGroupComposeUiData>().single()

        fragment.viewModel.onItemClick(ClickData(payload = group.items.single().uiAction))
        idle()

        assertEquals(false, server.state.wallet.bonusUsage["user-1"])
    }

    private fun signIn(): FragmentActivity {
        val activity = launchProgram(server, seconds = 0) as FragmentActivity
        server.state.sessions["token-1"] = "user-1"
        get<AuthRepo>(AuthRepo::class.java).saveToken("token-1")
        // The graph still lacks some starters of other parts (ProblemsFromDeeplinkStarter, the
        // details and rating-info starters); the wallet's action processor only needs them to exist.
        loadKoinModules(module {
            factory<DetailsFromActionsStarter> {
                object : DetailsFromActionsStarter {
                    override fun start(from: FragmentActivity, params: DetailsStartParams) = Unit
                }
            }
            factory<RatingInfoFromActionsStarter> {
                object : RatingInfoFromActionsStarter {
                    override fun start(from: android.content.Context, params: RatingInfoStartParams) = Unit
                }
            }
            factory<DeeplinkRouter> {
                object : DeeplinkRouter {
                    override fun route(deeplink: DeliDeeplink) = Unit
                    override fun routeUrl(deeplink: String) = Unit
                }
            }
        })
        return activity
    }

    private fun idle() = repeat(20) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }
}
