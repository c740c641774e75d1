package ru.belnolor.util.android.domain

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the app's activities through the application's lifecycle callbacks. Lists keep creation
 * (or start) order, so the last entry is the top one.
 */
class ActivityManager(private val application: Application) : Application.ActivityLifecycleCallbacks {

    private val created = mutableListOf<Activity>()
    private val started = linkedSetOf<Activity>()

    private var startedListener: ((Set<Activity>) -> Unit)? = null
    private var destroyedListener: ((Activity) -> Unit)? = null

    val createdActivities: List<Activity>
        get() = created.toList()

    val topCreatedActivity: Activity?
        @JvmName("topCreatedActivity") get() = created.lastOrNull()

    val topStartedActivity: Activity?
        get() = started.lastOrNull()

    fun getTopCreatedActivity(): Activity? = topCreatedActivity

    fun register() {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The listener gets the set of started activities after each start or stop; an empty set
     * means the app went to the background.
     */
    fun setStartedListener(listener: (Set<Activity>) -> Unit) {
        startedListener = listener
    }

    fun setDestroyedListener(listener: (Activity) -> Unit) {
        destroyedListener = listener
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        created.remove(activity)
        created.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        started.remove(activity)
        started.add(activity)
        startedListener?.invoke(started.toSet())
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        started.remove(activity)
        startedListener?.invoke(started.toSet())
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        created.remove(activity)
        destroyedListener?.invoke(activity)
    }
}
