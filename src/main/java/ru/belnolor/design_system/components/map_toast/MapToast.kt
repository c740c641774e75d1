/*
 * Shows queued map toasts one at a time in a single toastView. Show actions are kept in arrival
 * order, and the first one in the queue is the one displayed. Dismiss actions either remove one
 * entry or clear the whole queue. All view updates are posted to one main-looper Handler, and each
 * new scheduling first cancels whatever was pending, so only the most recently scheduled show or
 * hide runs.
 */
package ru.belnolor.design_system.components.map_toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentMapToastContainerBinding
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show

class MapToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        inflate(R.layout.component_map_toast_container)
    }

    private companion object {
        private const val TOAST_DURATION_MS = 600L
    }

    /**
     * Every posted task touches views, so it runs on the UI thread;
     * removeCallbacksAndMessages(null) drops all pending tasks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val viewBindingDelegate = this
        .viewBinding(ComponentMapToastContainerBinding::bind)
    private val viewBinding: ComponentMapToastContainerBinding by viewBindingDelegate
    /**
     * Ids are unique because setAction skips a Show whose id is already queued.
     */
    private val actions = mutableListOf<MapToastAction.Show>()


    private fun scheduleDismiss() = handler.apply {
        removeCallbacksAndMessages(null)
        // A Show arriving within these 600 ms goes through showNext, which cancels this hide.
        postDelayed({ viewBinding.toastView.hide() }, TOAST_DURATION_MS)
    }

    private fun dismissById(id: String) {
        actions.removeAll(predicate = { it.id == id })
        // The next entry appears after 600 ms, not at once; for example, with queue [a, b],
        // dismissing a shows b 600 ms later.
        if (actions.isEmpty()) scheduleDismiss() else showNext(immediatly = false)
    }

    private fun clearAll() {
        actions.clear()
        scheduleDismiss()
    }

    // Shows the first queued action, or hides the toast when the queue is empty
    private fun showNext(immediatly: Boolean) = handler
        .apply { removeCallbacksAndMessages(null) }
        .postDelayed(
            {
                // The queue is read when the task runs, not when it is posted, so changes made
                // during the delay are respected.
                val first = actions.firstOrNull()
                if (first != null) {
                    viewBinding.toastView.setData(first.data)
                    viewBinding.toastView.show()
                } else {
                    viewBinding.toastView.hide()
                }
            }, if (immediatly) 0 else TOAST_DURATION_MS
        )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending tasks are cancelled so none touch the view after it leaves the window.
        handler.removeCallbacksAndMessages(null)
    }

    fun setAction(action: MapToastAction) {
        when (action) {
            is MapToastAction.Show -> {
                val isContain = actions.any { it.id == action.id }
                // Checked before adding, so only a Show into an empty queue triggers display;
                // later ones wait for dismissals.
                val isEmpty = actions.isEmpty()
                if (!isContain) {
                    actions.add(action)
                }
                if (isEmpty) {
                    showNext(immediatly = true)
                }
            }

            is MapToastAction.Dismiss -> {
                val id = action.id
                // A null or "" id clears every entry.
                if (id.isNullOrEmpty()) clearAll() else dismissById(id)
            }
        }
    }
}
