/*
 * Hosts the main screen: it picks a destination from the start intent's params and swaps fragments
 * into the main, drawer and content containers to match it. On initial creation and on each new
 * intent it runs parseDestination and then showDestination, which first checks what each container
 * already holds so that repeat requests do not rebuild screens. It also acts as drawer owner,
 * letting drawer code lock, open and close the DrawerLayout and receive open-state changes through
 * one stored callback. Push intents go to the injected push handler, and deeplinks are forwarded
 * to the cars map as a FetchDeeplink action.
 */
package ru.belnolor.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.core.navigation.getParamsFromIntent
import ru.belnolor.core.navigation.putParams
import ru.belnolor.belnolor_core.ui.AppHostActivity
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.main.R
import ru.belnolor.main.databinding.ActivityMainBinding
import ru.belnolor.main.navigation.MainDestination
import ru.belnolor.main.navigation.MainStartParams
import ru.belnolor.main.navigation.builder.CarsFragmentFromMainBuilder
import ru.belnolor.main.navigation.builder.DrawerFragmentFromMainBuilder
import ru.belnolor.main.navigation.builder.RideMinutesFromMainBuilder
import ru.belnolor.main.navigation.builder.SplashFromMainBuilder
import ru.belnolor.notification.data.interactor.PushHandlerDelegate
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.getColorCompat
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.extensions.setVisible

internal class MainActivity :
    DeliBaseActivity(R.layout.activity_main),
    DrawerOwner,
    AppHostActivity {

    /**
     * Single callback set through setOpenedListener; both drawerListener and setOpened report to
     * it, and onDestroy clears it.
     */
    private var drawerOpenListener: ((Boolean) -> Unit)? = null

    private val viewBinding by viewBinding(ActivityMainBinding::bind)

    private val carsFragmentBuilder: CarsFragmentFromMainBuilder by inject()
    private val drawerFragmentBuilder: DrawerFragmentFromMainBuilder by inject()
    private val splashFragmentBuilder: SplashFromMainBuilder by inject()
    private val rideMinutesFragmentBuilder: RideMinutesFromMainBuilder by inject()

    private val carsMapActionsPublisher: CarsMapActionsPublisher by inject()
    private val pushHandler: PushHandlerDelegate by inject()

    /**
     * Lazy, so the same instance is added in onCreate and removed in onDestroy; only open and
     * close events are forwarded.
     */
    private val drawerListener by lazy {
        object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                drawerOpenListener?.invoke(true)
            }

            override fun onDrawerClosed(drawerView: View) {
                drawerOpenListener?.invoke(false)
            }

            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        }
    }

    override fun onInitialCreate() {
        super.onInitialCreate()
        // An intent without MainStartParams gives a null destination, which is shown as the splash
        // screen.
        showDestination(parseDestination(intent))
    }

    override fun notifyHost() = finish()

    override fun isOpened(): Boolean = viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)

    override fun setLoading(loading: Boolean) = viewBinding.loadingView.setVisible(loading)

    override fun setLocked(locked: Boolean) {
        // Locked keeps the drawer closed and blocks swipe opening; unlocked restores normal drawer
        // gestures.
        viewBinding.drawerLayout.setDrawerLockMode(
            when {
                locked -> DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                else -> DrawerLayout.LOCK_MODE_UNLOCKED
            }
        )
    }

    override fun setOpenedListener(listener: (Boolean) -> Unit) {
        drawerOpenListener = listener
    }

    override fun setStatusBarColor(color: Int) {
        viewBinding.drawerLayout.setScrimColor(getColorCompat(color))
    }

    override fun setOpened(opened: Boolean) {
        when {
            opened -> viewBinding.drawerLayout.openDrawer(GravityCompat.START)
            else -> viewBinding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        drawerOpenListener?.invoke(opened)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, so a recreated activity does not handle the launching push intent
        // a second time.
        if (savedInstanceState == null) {
            // Deeplinks reported by the push handler become a FetchDeeplink action for the cars
            // map.
            pushHandler.setOnDeeplinkListener {
                carsMapActionsPublisher.publish(CarsMapAction.FetchDeeplink)
            }

            pushHandler.handleIntent(intent, activityContext = this)
        }
        viewBinding.drawerLayout.addDrawerListener(drawerListener)
    }

    override fun onDestroy() {
        // Releases the push handler and detaches the drawer callbacks before super.onDestroy, so
        // no drawer event reaches a destroyed activity.
        pushHandler.release()

        drawerOpenListener = null
        viewBinding.drawerLayout.removeDrawerListener(drawerListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        pushHandler.handleIntent(intent, activityContext = this)

        // Each new intent asks the cars map to fetch a deeplink, then routes to the intent's
        // destination, which may already be on screen.
        carsMapActionsPublisher.publish(CarsMapAction.FetchDeeplink)
        showDestination(parseDestination(intent))
    }

    override fun getActivityContext(): Context = this@MainActivity

    /**
     * Null when the intent carries no MainStartParams; showDestination treats that the same as
     * Splash.
     */
    private fun parseDestination(intent: Intent): MainDestination? {
        return intent
            .getParamsFromIntent<MainStartParams>()
            ?.destination
    }

    private fun showDestination(destination: MainDestination?) {
        when (destination) {
            null,
            MainDestination.Splash -> {
                // Splash goes only into an empty container; for example, a new intent without
                // params while the map is shown leaves the map in place.
                if (supportFragmentManager.findFragmentById(R.id.mainContainer) != null) {
                    return
                }
                supportFragmentManager.replaceFragment(
                    containerId = R.id.mainContainer,
                    fragment = splashFragmentBuilder.createFragment()
                )
            }

            MainDestination.Map,
            MainDestination.RideMinutes -> {
                val carsFragment = carsFragmentBuilder.createFragment()
                val currentFragment = supportFragmentManager.findFragmentById(R.id.mainContainer)
                // A cars fragment is built only to compare classes; if the map is already shown,
                // the containers are kept and only the ride minutes overlay is considered.
                if (currentFragment?.javaClass == carsFragment.javaClass) {
                    showRideMinutesFragment(destination)
                    return
                }

                supportFragmentManager.replaceFragment(
                    containerId = R.id.mainContainer,
                    fragment = carsFragment
                )
                // The drawer content is set together with the map, so it is present whenever the
                // cars screen is first placed.
                supportFragmentManager.replaceFragment(
                    containerId = R.id.drawerContainer,
                    fragment = drawerFragmentBuilder.createFragment()
                )
                showRideMinutesFragment(destination)
            }
        }
    }

    private fun showRideMinutesFragment(destination: MainDestination) {
        // Map requests stop here; only RideMinutes adds an overlay on top of the map.
        if (destination !is MainDestination.RideMinutes) {
            return
        }

        // android.R.id.content is the activity's root content view, so the fragment is added above
        // the whole layout, drawer included, while the map stays below it.
        val rideMinutesContainerId = android.R.id.content
        val currentFragment = supportFragmentManager.findFragmentById(rideMinutesContainerId)
        val rideMinutesFragment = rideMinutesFragmentBuilder.build()
        // Skips when a ride minutes fragment is already found there, so repeated requests do not
        // stack copies.
        if (currentFragment?.javaClass == rideMinutesFragment.javaClass) {
            return
        }

        supportFragmentManager.addFragment(
            containerId = rideMinutesContainerId,
            fragment = rideMinutesFragment
        )
    }

    companion object {

        /**
         * The params stored here are read back by parseDestination on creation or on a new intent.
         */
        fun createIntent(context: Context, params: MainStartParams?): Intent {
            return Intent(context, MainActivity::class.java)
                .putParams(params)
        }
    }
}
