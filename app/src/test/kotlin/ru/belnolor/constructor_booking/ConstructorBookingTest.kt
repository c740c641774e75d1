/*
 * Drives the app on a Robolectric runner with native graphics against the test server's state: one
 * test books an extra for a booked rent through the get_booking_packages deeplink and checks the
 * charge recorded on that rent, and two others check the badge mapper's text size and an insurance
 * row's rebinding. The booking test needs its order: sign in, store the rent as current, launch,
 * wait for RentObserver to hold a rent, then route the link, tap the option and the prolong
 * button, and poll the charges. Each wait is bounded by ten one-second steps, and a timeout shows
 * only as a later failure.
 */
package ru.belnolor.constructor_booking

import android.app.Activity
import android.graphics.Color
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.signIn
import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.components.R as ComponentsR
import ru.belnolor.components.data.ui.InsuranceCollapsedUiData
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.components.view.adapter.createDelegates
import ru.belnolor.deli_ui_kit.R as DeliUiKitR
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.android.data.toCharSequenceString
import stub.server.api.StubRent
import stub.server.api.rents

/** The booking extras of a booked car (deeplink get_booking_packages): prolonging by the one chosen charges it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConstructorBookingTest : ProgramTest() {

    /**
     * Advances program time a second at a time until the text appears under the window's decor
     * view, for at most ten seconds; it never fails by itself, so a text that never shows leaves
     * the next findText or clickText to fail.
     */
    private fun waitFor(screen: Activity, text: String) {
        repeat(10) { if (findText(screen.window.decorView, text).isEmpty()) followProgram(screen, seconds = 1) }
    }

    @Test
    fun prolongingTheBookingByAnExtraChargesIt() {
        server.signIn()
        val rent = StubRent(id = "r1", carId = "c1")
        // The test later reads charges from this same object, so the result is seen without
        // fetching anything from the server.
        server.state.rents.current["user"] = rent
        val main = launchProgram(server, seconds = 3)
        // The link opens the extras only once the booked rent is known.
        repeat(10) { if (GlobalContext.get().get<RentObserver>().rent == null) followProgram(main, seconds = 1) }
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.GetBookingPackages)
        waitFor(main, "+30 мин")
        followProgram(main, seconds = 1)
        // The list's Add to booking lies above the sheet's bottom panel (its first button: Добавить).
        val (add, panel) = listOf("Add to booking", "Добавить").map { findText(main.window.decorView, it).single() }
        // Compares on-screen y values: with Add to booking at top 1500 and height 120, its bottom
        // at 1620 must not pass the top of Добавить, say 1640; touching edges still pass.
        assertTrue(IntArray(2).also(add::getLocationOnScreen)[1] + add.height <= IntArray(2).also(panel::getLocationOnScreen)[1])
        clickText(main.window.decorView, "+30 мин")
        followProgram(main, seconds = 1)
        clickText(main.window.decorView, "Продлить бронь")
        // Polls up to ten seconds for the first charge, since the prolong request completes
        // asynchronously.
        repeat(10) { if (rent.charges.isEmpty()) followProgram(main, seconds = 1) }

        // Exactly one charge must exist, with that title and the amount 89; a duplicate or missing
        // charge fails the equality.
        assertEquals(listOf("Доп. бронь 30 мин" to 89), rent.charges.map { it.title to it.amount })
    }

    @Test
    fun aListRowsBadgeTextTakesTheBadgeTextSize() {
        val main = launchProgram(server, seconds = 0)
        val badge = OldBadgeData(id = "new", styleRes = null, text = "Новое", textColor = Color.WHITE, backgroundColor = Color.RED)
        // Both casts fail with ClassCastException if the mapper returns another bubble kind or
        // plain, unspanned text.
        val text = (GlobalContext.get().get<BadgeUiMapper>().toBubble(badge) as ActionButtonBubble.Text).text as Spanned

        // Requires exactly one AbsoluteSizeSpan over the text, sized to the pixel value of the
        // components module's dimension r; a second span or none fails.
        assertEquals(
            listOf(main.resources.getDimensionPixelSize(ComponentsR.dimen.r)),
            text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).map { it.size },
        )
    }

    @Test
    fun anInsuranceRowBoundAgainWithoutTheCompactStyleLooksLikeAFreshOne() {
        val main = launchProgram(server, seconds = 0)
        // Only the last argument differs between calls, so the two rows differ only in the compact
        // flag.
        fun row(compact: Boolean) = InsuranceCollapsedUiData(
            "osago", "ОСАГО".toCharSequenceString(), "Включено".toCharSequenceString(), null, null,
            "".toCharSequenceString(), "".toCharSequenceString(), null, "booking", null, ListSection(), compact,
        )
        // Picks the first delegate that accepts a non-compact insurance row and gives it a
        // FrameLayout parent, so each call yields a new, unbound holder.
        fun holder() = createDelegates {}.first { it.isForViewType(row(false)) }.createViewHolder(FrameLayout(main))
        // Collects six appearance values; each !! fails the test if a view with that id is missing
        // from the row.
        fun looks(row: View): List<Any?> {
            val info = row.findViewById<View>(DeliUiKitR.id.primary_info)!!
            val subTitle = info.findViewById<TextView>(DeliUiKitR.id.sub_title)!!
            return listOf(
                (row as ConstraintLayout).minHeight, info.paddingTop, info.paddingBottom,
                subTitle.textSize, subTitle.currentTextColor, row.findViewById<View>(ComponentsR.id.list_item)!!.background,
            )
        }
        // Binding the compact row first and then the plain one mimics a recycled holder, which
        // must undo every compact setting.
        val recycled = holder().apply { bind(row(true)); bind(row(false)) }
        val fresh = holder().apply { bind(row(false)) }

        // The two lists are compared element by element with equals, so any value left over from
        // the compact binding fails.
        assertEquals(looks(fresh.itemView), looks(recycled.itemView))
    }
}
