/*
 * Claims a RecyclerView's touch events only while the list is in the dragging scroll state.
 */
package spay.checkout

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

internal class GraphTouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        return rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING
    }
}
