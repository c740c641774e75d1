package ru.belnolor.language

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.recordExits
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.design_system.R as DesignR
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.settle
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.language.ui.LanguageChooserHostActivity
import ru.belnolor.language_utility.localization.LanguagePreference
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.CarsApiStub
import stub.server.api.FixApiStub

/** The app's language changed from the settings: the app restarts and its texts follow. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LanguageChangeTest : ProgramTest() {

    @After
    fun tearDown() {
        LanguagePreference.setLanguage(null, "en")
    }

    @Test
    fun russianChosenInTheSettingsRestartsTheAppInRussian() {
        val exits = recordExits()
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("101", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        FixApiStub.tariffs(server.state)["fix_1"] = "Фикс"
        val main = onTheMap(server)
        assertEquals("Russian", main.getString(R.string.language_chooser_item_russian_title))
        openDrawer(main)
        clickText(main.window.decorView, "Profile")
        val settings = followProgram(main, seconds = 1)
        settle(settings)
        val chooser = tap(settings, "Language", seconds = 1)
        assertTrue(chooser.javaClass.name, chooser is LanguageChooserHostActivity)
        settle(chooser)
        // The current language's end mark is unlike the other's once the row has tinted both.
        val marks = chooser.window.decorView.all().filter { it.id == DesignR.id.icon_end }
            .map { mark -> Bitmap.createBitmap(mark.width, mark.height, Bitmap.Config.ARGB_8888).also { mark.draw(Canvas(it)) } }
        assertTrue(marks.size == 2 && !marks[0].sameAs(marks[1]))

        tap(chooser, "Русский", seconds = 1)
        // The sheet slides away, then the change is applied; a loaded machine may take longer.
        repeat(10) { if (exits.isEmpty()) settle(chooser) }
        assertEquals(listOf(0), exits)
        val restarted = launchProgram(server, seconds = 2)
        assertEquals("Русский", restarted.getString(R.string.language_chooser_item_russian_title))
        // The language the server is asked in (Accept-Language) follows.
        assertEquals("ru", GlobalContext.get().get<LanguageProvider>().getLocale().language)
        // The app's own texts follow too: the drawer's and the settings'.
        openDrawer(restarted)
        clickText(restarted.window.decorView, "Профиль")
        val russian = followProgram(restarted, seconds = 1).also { settle(it) }
        assertTrue(texts(russian).toString(), "Язык" in texts(russian) && "Language" !in texts(russian))
        // The server is asked in Russian and answers so: a car card's offer to save the home place.
        russian.finish()
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("A001AA", DeliDeeplinkType.Single, null))
        val card = followProgram(restarted, seconds = 3)
        repeat(10) { if (findText(card.window.decorView, "Дом").isEmpty()) followProgram(card, seconds = 1) }
        assertTrue(texts(card).toString(), "Дом" in texts(card) && "Home" !in texts(card))
    }
}
