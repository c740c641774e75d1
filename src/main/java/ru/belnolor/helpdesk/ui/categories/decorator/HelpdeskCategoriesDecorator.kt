/*
 * Supplies horizontal insets for the helpdesk category list. The eachHorizontal spacing is passed
 * to the inherited decorator, and this class returns its own rect only for divider rows.
 */
package ru.belnolor.helpdesk.ui.categories.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.view.delegate.DividerViewDelegate
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator

class HelpdeskCategoriesDecorator(
    eachHorizontal: Int,
    private val dividerHorizontal: Int,
) : ItemSpacingDecorator(eachHorizontal) {

    /**
     * Looks up the child's holder. A divider holder gets dividerHorizontal on both sides and no
     * vertical inset, so 16 gives Rect(16, 0, 16, 0). Every other holder gets null.
     */
    override fun getItemRect(view: View, position: Int, parent: RecyclerView): Rect? {
        val holder = parent.getChildViewHolder(view)

        return if (holder is DividerViewDelegate.ViewHolder) {
            Rect(dividerHorizontal, 0, dividerHorizontal, 0)
        } else {
            null
        }
    }

}
