package ru.belnolor.constructor_tariff_payment_period

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.fillBehind
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.car.ui.info.CarInfoFragment
import ru.belnolor.car.ui.info.view.CarTariffsPreviewView
import ru.belnolor.constructor_tariff_payment_period.ui.TariffPaymentPeriodFragment
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.settle
import stub.server.api.CarsApiStub
import stub.server.api.ConstructorApiStub

/** The car card's own tariff: the payment period chosen in its sheet is applied to the tariff. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TariffPaymentPeriodTest : ProgramTest() {

    private fun waitFor(screen: Activity, text: String) {
        // The sheets load from the server: on a loaded machine that takes a while.
        repeat(30) { if (findText(screen.window.decorView, text).isEmpty()) settle(followProgram(screen, seconds = 1)) }
    }

    @Test
    fun theChosenPaymentPeriodIsAppliedToTheTariff() {
        server.signIn()
        val fleet = CarsApiStub.fleet(server.state)
        fleet.models.add(CarsApiStub.Model("model-1", "class-1", mapOf("ru" to "Kia Rio")))
        fleet.cars.add(CarsApiStub.Car("101", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        ConstructorApiStub.tariffs(server.state)["own_1"] = "Свой тариф"
        val main = launchProgram(server, seconds = 3)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("A001AA", DeliDeeplinkType.Single, null))
        val screen = followProgram(main, seconds = 3) as FragmentActivity
        val card = screen.supportFragmentManager.fragments.first().childFragmentManager.fragments.first { it is CarInfoFragment }
        val root = screen.window.decorView

        clickText(card.requireView().rootView.all().first { it is CarTariffsPreviewView }, "Свой тариф")
        // The total links to the payment periods; the one chosen there is applied to the tariff.
        waitFor(screen, "Период оплаты")
        settle(followProgram(screen, seconds = 1))
        // The constructor's footer (its link to the payment periods) lies on the screen.
        val link = findText(root, "Период оплаты").single()
        screenshot(screen, "constructor.png")
        assertTrue(link.height > 0 && IntArray(2).also(link::getLocationOnScreen)[1] + link.height <= root.height)
        // The link is drawn whole on the white sheet (its darkest pixel reads), and Book reads on its own fill.
        val drawn = Bitmap.createBitmap(link.width, link.height, Bitmap.Config.ARGB_8888).also { (link.parent as View).draw(Canvas(it)) }
        val darkest = IntArray(link.width * link.height).also { drawn.getPixels(it, 0, link.width, 0, 0, link.width, link.height) }
            .map { ColorUtils.compositeColors(it, Color.WHITE) }.minBy { ColorUtils.calculateLuminance(it) }
        assertTrue(ColorUtils.calculateContrast(darkest, Color.WHITE) >= 4.5)
        val book = findText(root, "Book").single() as TextView
        assertTrue(fillBehind(book) != Color.WHITE && ColorUtils.calculateContrast(book.currentTextColor, fillBehind(book)) >= 4.5)
        clickText(root, "Период оплаты")
        // The sheet may open only as tall as its first period: its list is scrolled to the last, as a user would.
        repeat(30) {
            val lists = screen.supportFragmentManager.all().filterIsInstance<TariffPaymentPeriodFragment>().flatMap { it.view?.all().orEmpty() }
            lists.filterIsInstance<RecyclerView>().forEach { list -> list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) } }
            if (findText(root, "Раз в неделю").isEmpty()) settle(followProgram(screen, seconds = 1))
        }
        clickText(root, "Раз в неделю")
        waitFor(screen, "Бронь на 15 мин, оплата: Раз в неделю")

        assertTrue(visibleTexts(root).toString(), "Бронь на 15 мин, оплата: Раз в неделю" in visibleTexts(root))
    }
}
