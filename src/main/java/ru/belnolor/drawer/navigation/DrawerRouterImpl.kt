/*
 * Turns each DrawerPath into an action on the host activity. Most paths first close the drawer and
 * then start their screen through a dedicated starter, passing the path's params where the path
 * carries them. RideMinutes is the exception: it adds a fragment through the activity's fragment
 * manager. RegisterToB2b also differs, since it starts its screen without closing the drawer.
 * Closing works only when the activity implements DrawerOwner.
 */
package ru.belnolor.drawer.navigation

import android.app.Activity

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ru.belnolor.drawer.navigation.builder.RideMinutesFromDrawerFragmentBuilder
import ru.belnolor.drawer.navigation.starter.BonusFromMainStarter
import ru.belnolor.drawer.navigation.starter.DebugScreenFromMainStarter
import ru.belnolor.drawer.navigation.starter.FaqFromMainStarter
import ru.belnolor.drawer.navigation.starter.GeoZonesFromDrawerStarter
import ru.belnolor.drawer.navigation.starter.InfoFromMainStarter
import ru.belnolor.drawer.navigation.starter.PackagesFromMainStarter
import ru.belnolor.drawer.navigation.starter.RatingFromMainStarter
import ru.belnolor.drawer.navigation.starter.RegisterToB2bFromMainStarter
import ru.belnolor.drawer.navigation.starter.RentsHistoryFromMainStarter
import ru.belnolor.drawer.navigation.starter.SettingsFromMainStarter
import ru.belnolor.drawer.navigation.starter.ShakerPrizesFromMainStarter
import ru.belnolor.drawer.navigation.starter.SupportFromDrawerStarter
import ru.belnolor.drawer.presentation.router.starters.NewsFromDrawerStarter
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.util.android.extensions.addFragment

/**
 * The activity is used as the context for every starter, so this router must not outlive it.
 */
class DrawerRouterImpl(
    private val activity: FragmentActivity,

    private val infoStarter: InfoFromMainStarter,
    private val rentsHistoryStarter: RentsHistoryFromMainStarter,
    private val settingsStarter: SettingsFromMainStarter,
    private val faqStarter: FaqFromMainStarter,
    private val registerToB2bStarter: RegisterToB2bFromMainStarter,
    private val packagesStarter: PackagesFromMainStarter,
    private val bonusStarter: BonusFromMainStarter,
    private val ratingStarter: RatingFromMainStarter,
    private val supportStarter: SupportFromDrawerStarter,
    private val debugScreenStarter: DebugScreenFromMainStarter,
    private val newsStarter: NewsFromDrawerStarter,
    private val shakerPrizesStarter: ShakerPrizesFromMainStarter,
    private val rideMinutesBuilder: RideMinutesFromDrawerFragmentBuilder,
    private val geoZonesStarter: GeoZonesFromDrawerStarter
) : DrawerRouter {
    /**
     * Read from the activity on each access rather than stored, so it is always the activity's
     * current manager.
     */
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    override fun accept(path: DrawerPath) {
        // The when covers every DrawerPath subtype, so adding a subtype without a branch here
        // fails to compile.
        when (path) {
            is DrawerPath.Rating -> {
                // The drawer is closed before the next screen starts, so it is not left open
                // behind or on return to that screen.
                activity.closeDrawer()
                ratingStarter.start(activity, path.params)
            }
            is DrawerPath.Settings -> {
                activity.closeDrawer()
                settingsStarter.startSettings(activity, path.params)
            }
            is DrawerPath.Invoices -> {
                activity.closeDrawer()
                rentsHistoryStarter.startRides(activity)
            }
            is DrawerPath.Bonus -> {
                activity.closeDrawer()
                bonusStarter.start(activity)
            }
            is DrawerPath.Faq-> {
                activity.closeDrawer()
                faqStarter.start(activity)
            }
            is DrawerPath.AboutApp -> {
                activity.closeDrawer()
                infoStarter.start(activity)
            }
            is DrawerPath.RegisterToB2b -> {
                // The drawer is not closed here, so it stays in its current state when the B2B
                // registration screen starts.
                registerToB2bStarter.startRegisterToB2b(activity)
            }
            is DrawerPath.Packages -> {
                activity.closeDrawer()
                packagesStarter.start(activity)
            }
            is DrawerPath.Support -> {
                activity.closeDrawer()
                supportStarter.startSupport(activity, path.params)
            }
            is DrawerPath.Debug -> {
                activity.closeDrawer()
                debugScreenStarter.start(activity)
            }
            is DrawerPath.News -> {
                activity.closeDrawer()
                newsStarter.start(activity, path.params)
            }
            DrawerPath.ShakerPrizes -> {
                activity.closeDrawer()
                shakerPrizesStarter.startShakerPrizes(activity)
            }
            DrawerPath.RideMinutes -> {
                // The fragment goes into android.R.id.content, the activity's root content view,
                // so it is drawn over the existing layout. The drawer is not closed first.
                fragmentManager.addFragment(
                    containerId = android.R.id.content,
                    fragment = rideMinutesBuilder.build()
                )
            }
            DrawerPath.CloseDrawer -> {
                // Only closes the drawer and opens no screen.
                activity.closeDrawer()
            }
            is DrawerPath.Zones -> {
                activity.closeDrawer()
                geoZonesStarter.start(activity, path.params)
            }
        }
    }

    private fun Activity.closeDrawer() {
        // The cast is checked, so with an activity that is not a DrawerOwner this does nothing
        // instead of throwing.
        val drawerOwner = this as? DrawerOwner
        drawerOwner?.setOpened(false)
    }
}
