/*
 * Forwards paths from a PathDispatcher into a Router only while the screen is resumed. onResume
 * starts a collection in the lifecycle scope, and onPause cancels it. Both suppliers are invoked
 * again on every resume.
 */
package ru.belnolor.components.plugins

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.util.android.plugins.ScreenPlugin

class RouterScreenPlugin<T>(
    private val pathDispatcher: () -> PathDispatcher<T>,
    private val consumer: () -> Router<T>,
) : ScreenPlugin {

    private var job: Job? = null

    fun cancelJob() {
        if (job?.isActive == true) job?.cancel()
    }

    override fun onPause(owner: LifecycleOwner) {
        cancelJob()
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Cancelling first prevents two parallel subscriptions if onResume runs twice without
        // onPause.
        cancelJob()
        job = owner.lifecycleScope.launch {
            pathDispatcher
                .invoke()
                .subscribe(consumer())
                .launchIn(this)
        }
    }
}
