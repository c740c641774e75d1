package ru.belnolor.rents_long

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.startSignedIn
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.drawer.composeTexts
import ru.belnolor.drawer.scrollCompose
import ru.belnolor.drawer.settle
import ru.belnolor.fos.FosHostActivity
import ru.belnolor.rents_long.ui.RentsLongRootFragment
import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor
import ru.belnolor.rents_long_api.navigation.RentsLongFeatureRouter
import ru.belnolor.util.android.wrapper.toWrapper
import stub.server.api.LongRentApiStub

/**
 * Long-term rent, opened through the router the deeplink router resolves from DeliApp's graph.
 */
@RunWith(RobolectricTestRunner::class)
class RentsLongJobsTest : ProgramTest() {

    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    @Test
    fun theCatalogueOpensForTheProfilesRegionAndADatedSearchPricesThePeriod() {
        val activity = server.startSignedIn("rent-user", token = "rent-token") as AppCompatActivity
        LongRentApiStub.catalogue(server.state).apply {
            regions += "msk" to "Москва"
            regions += "spb" to "Санкт-Петербург"
            segments += 1 to "Эконом"
            configurations += LongRentApiStub.Configuration(1, "Polo", "msk", 1, 2500)
            configurations += LongRentApiStub.Configuration(2, "Rio", "spb", 1, 2600)
        }

        GlobalContext.get().get<RentsLongFeatureRouter>().openFeature(activity.toWrapper())
        idle()

        assertTrue(activity.supportFragmentManager.fragments.any { it is RentsLongRootFragment })
        val interactor = GlobalContext.get().get<RentsLongInteractor>()
        // The stand-in's profile lives in Moscow, so the landing lists Moscow's cars only.
        assertEquals("msk", interactor.data!!.regionsInfo.selectedRegionId)
        assertEquals(listOf("Polo"), interactor.data!!.carConfigurations.map { it.title })

        // Three days in St Petersburg: the car's price for the whole period.
        val start = LocalDateTime.of(2027, 3, 1, 12, 0)
        runBlocking { interactor.loadRents(DatePeriod(start, start.plusDays(3)), "spb") }
        val car = interactor.data!!.carConfigurations.single()
        assertEquals("Rio", car.title)
        assertEquals("7800", car.price.period!!.formattedValue.value)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theQuestionsButtonOpensANewSupportChat() {
        // The chat button shows with the feedback chat on.
        server.state.toggles["isNewFosEnabled"] = true
        server.signIn("rent-user", token = "rent-token")
        val activity = launchProgram(server, seconds = 2) as AppCompatActivity
        LongRentApiStub.catalogue(server.state).apply {
            regions += "msk" to "Москва"
            segments += 1 to "Эконом"
            configurations += LongRentApiStub.Configuration(1, "Polo", "msk", 1, 2500)
        }
        GlobalContext.get().get<RentsLongFeatureRouter>().openFeature(activity.toWrapper())
        idle()
        settle(activity)

        // The button closes the landing, below the cars.
        if ("Questions and answers" !in composeTexts(activity.window.decorView)) {
            scrollCompose(activity.window.decorView)
            settle(activity)
        }
        clickComposeText(activity.window.decorView, "Questions and answers")
        val chat = followProgram(activity, seconds = 2)

        assertTrue(chat.javaClass.name, chat is FosHostActivity)
    }
}
