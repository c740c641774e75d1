/*
 * Checks that a launch from the manifest's launcher intent gives DeliApp as the application and
 * MainActivity showing SplashFragment in its main container.
 */
package ru.belnolor.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.belnolor.main.ui.MainActivity
import ru.belnolor.splash.ui.SplashFragment

@RunWith(RobolectricTestRunner::class)
class StartTest : ProgramTest() {

    @Test
    fun programStartsFromTheManifestAtTheSplashScreen() {
        // With seconds = 0, followProgram's do-while still runs one 100 ms looper pass before its
        // check fails.
        val activity = launchProgram(server, seconds = 0) as MainActivity

        assertTrue(RuntimeEnvironment.getApplication() is DeliApp)
        val shown = activity.supportFragmentManager.findFragmentById(ru.belnolor.main.R.id.mainContainer)
        assertEquals(SplashFragment::class.java, shown?.javaClass)
    }
}
