/*
 * Lets views receive window insets by keeping, per root view, a list of callbacks that the root's
 * single apply-insets listener fans out to. Each observe call adds an entry to the shared map in
 * the cache. The entry is tagged with the requesting view's key. The call then installs the root
 * listener and asks for insets now or once the view attaches. When the root gets insets, every
 * entry under it runs and one-shot entries are dropped, and detaching a requester removes all of
 * its entries. The map is replaced as a whole on each change rather than mutated in place.
 */
package ru.belnolor.util.android.utils.insets_manager

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ru.belnolor.util.android.extensions.navigationBarsInsets
import ru.belnolor.util.android.extensions.statusBarsInsets
import ru.belnolor.util.android.utils.insets_manager.data.InsetsListener
import ru.belnolor.util.domain.InMemoryCache

class InsetsManager {

    /**
     * Keyed by viewKey() of a root view; read only through getListeners and written only through
     * saveListeners.
     */
    private val cache = InMemoryCache<Map<String, List<InsetsListener>>>()

    private fun getListeners(): Map<String, List<InsetsListener>> {
        // A null from the cache reads as no listeners at all.
        return cache.get() ?: emptyMap()
    }

    private fun saveListeners(data: Map<String, List<InsetsListener>>) {
        cache.save(data)
    }

    private fun removeListenersFor(target: View) {
        val root = target.rootView
        val rootKey = root.viewKey()
        val all = getListeners()

        // Drops every entry the target registered, including duplicates from repeated calls;
        // entries of other views under the same root stay.
        val remaining = all[rootKey]
            .orEmpty()
            .filterNot { it.viewId == target.viewKey() }

        storeListeners(root, remaining)
    }

    private fun View.viewKey(): String {
        // Class name plus identity hash in hex, e.g. "android.widget.FrameLayout 1b2c3d4", so two
        // views with equal contents still get different keys.
        return "${javaClass.name} ${Integer.toHexString(System.identityHashCode(this))}"
    }

    private fun storeListeners(root: View, updated: List<InsetsListener>) {
        val rootKey = root.viewKey()

        val newMap = getListeners().toMutableMap().apply {
            // An empty list removes the root's key instead of storing an empty entry, so the map
            // only holds roots that still have listeners.
            if (updated.isEmpty()) {
                remove(rootKey)
            } else {
                put(rootKey, updated)
            }
        }

        saveListeners(newMap)
    }

    private fun observeWindowInsets(
        v: View,
        onApplyInsets: (WindowInsetsCompat) -> Unit,
        removeAfterApplyInsets: Boolean
    ) {
        val root = v.rootView
        // Registered before the root listener is set, so an insets pass triggered right away
        // already finds this entry.
        registerListener(root, v, removeAfterApplyInsets, onApplyInsets)

        // Replaces any earlier apply-insets listener on the root; one listener per root is enough
        // because it reads the whole list from the cache on each pass.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
            notifyListeners(root, v, windowInsets)
            // Returned unchanged rather than consumed.
            windowInsets
        }

        // An attached view gets a fresh insets pass now; a detached one gets it on first attach,
        // and that one-off attach listener then removes itself.
        if (v.isAttachedToWindow) {
            v.requestApplyInsets()
        } else {
            v.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    view.removeOnAttachStateChangeListener(this)
                    view.requestApplyInsets()
                }

                override fun onViewDetachedFromWindow(view: View) = Unit
            })
        }

        // On detach the view's entries are dropped so its callbacks stop running; this listener
        // removes itself too, so it fires for one detach only.
        v.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(view: View) {
                view.removeOnAttachStateChangeListener(this)
                removeListenersFor(view)
            }

            override fun onViewAttachedToWindow(view: View) = Unit
        })
    }

    private fun registerListener(
        root: View,
        requester: View,
        removeAfterApplyInsets: Boolean,
        onApplyInsets: (WindowInsetsCompat) -> Unit
    ) {
        val rootKey = root.viewKey()
        val requesterKey = requester.viewKey()

        val updatedList = getListeners()[rootKey]
            .orEmpty()
            .toMutableList()
            .apply {
                // Appended, not replacing: calling twice for the same view stores two entries and
                // both run.
                add(
                    InsetsListener(
                        removeAfterApplyInsets = removeAfterApplyInsets,
                        viewId = requesterKey,
                        onApplyInsets = onApplyInsets
                    )
                )
            }

        val updatedMap = getListeners().toMutableMap().apply {
            put(rootKey, updatedList)
        }

        saveListeners(updatedMap)
    }

    private fun notifyListeners(
        root: View,
        requester: View,
        insets: WindowInsetsCompat
    ) {
        val listeners = getListeners()[root.viewKey()].orEmpty()

        // Every listener under the root is called, not only the requester's. Every one-shot entry
        // has now been delivered, so all of them are removed.
        listeners.forEach { it.onApplyInsets(insets) }

        val remaining = listeners.filterNot {
            it.removeAfterApplyInsets
        }

        // Only persistent entries are kept; if none remain, the root's key leaves the map.
        storeListeners(root, remaining)
    }

    fun getInsets(v: View, onApplyInsets: (WindowInsetsCompat) -> Unit) {
        // When the view already has root insets, the callback runs right away on the caller's
        // thread and nothing is stored.
        val root = ViewCompat.getRootWindowInsets(v)
        if (root != null) {
            onApplyInsets(root)
        } else {
            // Otherwise a one-shot entry is registered and removed after its first delivery.
            observeWindowInsets(v, { insets -> onApplyInsets(insets) }, true)
        }
    }

    /**
     * Goes through getInsets, so it delivers at most once and passes navigationBarsInsets of the
     * insets.
     */
    fun requestInsets(v: View, onApplyInsets: (hostInsets: WindowInsetsCompat) -> Unit) {
        getInsets(v) { insets ->
            onApplyInsets(insets.navigationBarsInsets)
        }
    }

    /**
     * Persistent: runs on every insets pass under the root until the view detaches, passing
     * statusBarsInsets.
     */
    fun observeInsets(v: View, onApplyInsets: (hostInsets: WindowInsetsCompat) -> Unit) {
        observeWindowInsets(v, { insets -> onApplyInsets(insets.statusBarsInsets) }, false)
    }

    /**
     * Same as observeInsets but passes navigationBarsInsets.
     */
    fun observeInsetsWithType(v: View, onApplyInsets: (hostInsets: WindowInsetsCompat) -> Unit) {
        observeWindowInsets(v, { insets -> onApplyInsets(insets.navigationBarsInsets) }, false)
    }

    /**
     * Persistent listener that receives only the status-bar Insets; the ime and system-bar
     * variants below work the same way.
     */
    fun setStatusBarInsetsListener(v: View, result: (insets: Insets) -> Unit) =
        observeInsetsOfType(v, WindowInsetsCompat.Type.statusBars(), result)

    /**
     * Passes the whole insets: the navigation bar's and the system bars' (which side the bar is on).
     */
    fun setNavigationBarInsetsListener(v: View, result: (insets: WindowInsetsCompat) -> Unit) =
        observeWindowInsets(v, { insets -> result(insets) }, false)

    fun setImeInsetsListener(v: View, result: (insets: Insets) -> Unit) =
        observeInsetsOfType(v, WindowInsetsCompat.Type.ime(), result)

    fun setSystemBarsInsetsListener(v: View, result: (insets: Insets) -> Unit) =
        observeInsetsOfType(v, WindowInsetsCompat.Type.systemBars(), result)

    /**
     * Keeps the listener and passes it the insets of the given types on every change.
     */
    private fun observeInsetsOfType(v: View, types: Int, result: (insets: Insets) -> Unit) {
        observeWindowInsets(v, { insets -> result(insets.getInsets(types)) }, false)
    }

    /**
     * Drops every root's entries; root views keep their apply-insets listener, which then finds
     * nothing to call.
     */
    fun clear() {
        saveListeners(emptyMap())
    }
}
