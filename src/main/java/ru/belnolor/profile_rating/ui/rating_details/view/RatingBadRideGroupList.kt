package ru.belnolor.profile_rating.ui.rating_details.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideGroupMode
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideUiData
import ru.belnolor.profile_rating.ui.rating_details.adapter.RatingBadRideGroupAdapter
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * The bad rides of a group: a single full-width ride (FIXED) or a row that scrolls sideways
 * (SCROLLABLE); a tap on a ride goes to the listener set last.
 */
internal class RatingBadRideGroupList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var clickAction: (ClickData) -> Unit = {}

    private val groupAdapter = RatingBadRideGroupAdapter { clickAction(it) }

    init {
        adapter = groupAdapter
        setMode(RatingBadRideGroupMode.FIXED)
    }

    fun setData(items: List<RatingBadRideUiData>) = groupAdapter.submitItems(items)

    fun setMode(mode: RatingBadRideGroupMode) {
        val orientation = if (mode == RatingBadRideGroupMode.SCROLLABLE) HORIZONTAL else VERTICAL
        layoutManager = LinearLayoutManager(context, orientation, false)
    }

    fun setOnClickListener(clickAction: (ClickData) -> Unit) {
        this.clickAction = clickAction
    }
}
