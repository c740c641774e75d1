package ru.belnolor.deeplink.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.deeplink.navigation.starter.MainFromDeeplinkStarter
import ru.belnolor.util.android.domain.ActivityManager

/**
 * Receives the app's deeplinks and universal links (VIEW intents) and closes at once. With a
 * screen of the app already open, the link is routed over it; otherwise the app starts from its
 * root with the link as data.
 */
class DeeplinkActivity : AppCompatActivity() {

    private val deeplinkRouter: DeeplinkRouter by inject()
    private val activityManager: ActivityManager by inject()
    private val mainStarter: MainFromDeeplinkStarter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.let { data ->
            if (activityManager.createdActivities.any { it !== this }) {
                deeplinkRouter.routeUrl(data.toString())
            } else {
                mainStarter.startWithData(this, data)
            }
        }
        finish()
    }
}
