/*
 * Opens the gallery host activity from the topmost created activity and passes the start params
 * into the intent it builds.
 */
package ru.belnolor.gallery.navigation

import android.app.Activity
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.gallery.ui.GalleryHostActivity
import ru.belnolor.util.android.domain.ActivityManager

internal class GalleryStarterImpl(
    private val activityManager: ActivityManager,
) : GalleryStarter {

    override fun start(params: GalleryStartParams) {
        // If no activity is available, the start request is silently ignored.
        val activity: Activity = activityManager.topCreatedActivity ?: return
        activity.startActivity(GalleryHostActivity.createIntent(activity, params))
    }
}
