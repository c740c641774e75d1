package ru.belnolor.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import ru.belnolor.deli_ui_kit.list_item.ListItem

/**
 * A list row whose secondary side is a switch with an optional caption. The switch only shows the
 * state: a tap anywhere on the row goes to the click action, which decides the new state.
 */
class SwitchListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ListItem(context, attrs) {

    private val switchTitle = TextView(context)
    private val switchView = SwitchCompat(context)
    private var clickAction: (() -> Unit)? = null

    init {
        switchView.isClickable = false
        setListItemSecondaryInfo(
            LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(switchTitle)
                addView(switchView)
            }
        )
        setOnClickListener { clickAction?.invoke() }
    }

    fun setEnabledState(enabled: Boolean) {
        isEnabled = enabled
        switchView.isEnabled = enabled
    }

    fun setCheckedState(checked: Boolean) {
        switchView.isChecked = checked
    }

    fun setSwitchVisible(visible: Boolean) {
        switchView.isVisible = visible
    }

    fun setSwitchTitle(title: CharSequence) {
        switchTitle.text = title
        switchTitle.isVisible = title.isNotEmpty()
    }

    fun setOnClickListenerAction(action: () -> Unit) {
        clickAction = action
    }
}
