package ru.belnolor.app

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.belnolor.main.ui.MainActivity
import ru.belnolor.splash.ui.SplashFragment
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun programStartsFromTheManifestAtTheSplashScreen() {
        val activity = launchProgram(server, seconds = 0) as MainActivity

        assertTrue(RuntimeEnvironment.getApplication() is DeliApp)
        val shown = activity.supportFragmentManager.findFragmentById(ru.belnolor.main.R.id.mainContainer)
        assertEquals(SplashFragment::class.java, shown?.javaClass)
    }
}
