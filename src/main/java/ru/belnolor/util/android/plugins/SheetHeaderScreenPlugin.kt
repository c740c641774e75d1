package ru.belnolor.util.android.plugins

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.util.android.utils.sheet.SheetBehavior
import ru.belnolor.util.android.utils.sheet.SheetHeader

/**
 * Ties a sheet's header and list to its behavior, so a downward swipe on the list's top drags
 * the sheet when the header allows it. The views are looked up when used, since they exist only
 * while the screen's view does.
 */
class SheetHeaderScreenPlugin(
    private val vRoot: () -> RecyclerView,
    private val vHeader: () -> SheetHeader,
    private val contentContainer: () -> View,
    private val lifecycleOwner: () -> LifecycleOwner,
    private val sheetBehaviorController: () -> SheetBehavior?,
) : ScreenPlugin {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        attach()
    }

    /**
     * Called after each layout of the list, once its items are placed.
     */
    fun onContentLayoutCompleted() {
        attach()
    }

    private fun attach() {
        val behavior = sheetBehaviorController() ?: return
        behavior.setHeader(vHeader())
        behavior.setRecyclerView(vRoot())
    }
}
