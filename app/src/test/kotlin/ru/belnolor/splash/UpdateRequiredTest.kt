/*
 * Launches a signed-in program with store version limits set on the server and checks where the
 * splash leads. A minimal version above the app's keeps SplashFragment under an update dialog,
 * whose button must start an ACTION_VIEW intent for the store address. A minimal version equal to
 * the app's, with only a newer latest one, lets MainActivity go on without the splash.
 */
package ru.belnolor.splash

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.main.ui.MainActivity
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.rent.texts
import ru.belnolor.splash.ui.SplashFragment
import stub.server.api.account

/**
 * The splash's update check: the app sends its version (9.8.1) and the stand-in server compares it
 * with the store's minimal and latest ones.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateRequiredTest : ProgramTest() {

    /**
     * Cast so the tests can inspect supportFragmentManager. It fails if the launched screen is not
     * a FragmentActivity.
     */
    private fun start(): FragmentActivity {
        server.signIn()
        return launchProgram(server, seconds = 2) as FragmentActivity
    }

    @Test
    fun aTooOldVersionKeepsTheSplashUnderTheUpdateDialogWhoseButtonOpensTheStore() {
        // 9.9 is above the app's 9.8.1, so the version is too old.
        server.state.account.minimalVersion["store"] = "9.9"
        val main = start()

        assertTrue(main.supportFragmentManager.fragments.any { it is SplashFragment })
        val dialog = dialogRoot()
        assertTrue(texts(dialog).toString(), "Доступна новая версия приложения" in texts(dialog))
        tap(dialog, "Обновить")
        // Runs the pending click work so the started intent is recorded before nextStartedActivity
        // reads it.
        ShadowLooper.idleMainLooper()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://store.example/store", store.action to store.dataString)
    }

    @Test
    fun theSameVersionAsTheMinimalOneGoesOnToTheMapAndANewerOneIsOnlyRecommended() {
        // Equal to the app's own version, so the minimum is inclusive: 9.8.1 against 9.8.1 passes,
        // while the newer 9.9 only recommends an update.
        server.state.account.minimalVersion["store"] = "9.8.1"
        server.state.account.latestVersion["store"] = "9.9"
        val main = start()

        assertTrue(main is MainActivity)
        assertTrue(main.supportFragmentManager.fragments.none { it is SplashFragment })
    }
}
