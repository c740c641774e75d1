package ru.belnolor.profile_rating.ui.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.profile_rating.presentation.common.data.rating_widget_group.RatingWidgetInfoGroupMode
import ru.belnolor.profile_rating.ui.common.delegate.RatingWidgetInfoGroupAdapter
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The list inside a widget group: the widgets stack (FIXED) or scroll sideways in a row
 * (SCROLLABLE); a tap on a widget goes to the listener set last.
 */
internal class RatingWidgetInfoGroupList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var clickAction: (ClickData) -> Unit = {}

    private val groupAdapter = RatingWidgetInfoGroupAdapter { (it as? ClickData)?.let(clickAction) }

    init {
        adapter = groupAdapter
        setMode(RatingWidgetInfoGroupMode.FIXED)
    }

    fun setItems(items: List<UiData>) = groupAdapter.submitItems(items)

    fun setMode(mode: RatingWidgetInfoGroupMode) {
        val orientation = if (mode == RatingWidgetInfoGroupMode.SCROLLABLE) HORIZONTAL else VERTICAL
        layoutManager = LinearLayoutManager(context, orientation, false)
    }

    fun setOnClickListener(clickAction: (ClickData) -> Unit) {
        this.clickAction = clickAction
    }
}
