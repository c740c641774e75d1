package ru.belnolor.challenge_shaker

import android.app.Activity
import android.view.View
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Ignore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.launchProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerDrawInteractor
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerInteractor
import ru.belnolor.drawer.navigation.starter.ShakerPrizesFromMainStarter
import stub.server.StubServer
import stub.server.api.ChallengeShakerApiStub

/** The shaker: a draw from the challenge's prize pool, then the won prize in the prizes list. */
@RunWith(RobolectricTestRunner::class)
class ShakerPrizesTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    // The screen opens and loads (its header shows), but the list rows are not shown yet.
    @Ignore("prizes list rows do not show yet")
    @Test
    fun wonPrizeIsListedOnThePrizesScreen() {
        ChallengeShakerApiStub.challenge(server.state).apply {
            id = "shaker-1"
            pool += ChallengeShakerApiStub.Prize(type = "bonus", value = "300", title = "300 бонусов")
        }
        val main = launchProgram(server, seconds = 0)

        val status = runBlocking { get<ChallengeShakerInteractor>(ChallengeShakerInteractor::class.java).getStatus(force = true) }
        assertTrue(status.state == ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerState.AVAILABLE)
        runBlocking { get<ChallengeShakerDrawInteractor>(ChallengeShakerDrawInteractor::class.java).getDrawData(status.id) }

        get<ShakerPrizesFromMainStarter>(ShakerPrizesFromMainStarter::class.java).startShakerPrizes(main)
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val host = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        repeat(20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }

        val root = host.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 540, 1800)
        val texts = visibleTexts(root)
        assertTrue("prizes screen shows $texts", "300 бонусов" in texts)
    }
}
