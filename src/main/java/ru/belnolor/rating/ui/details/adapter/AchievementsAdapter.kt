package ru.belnolor.rating.ui.details.adapter

import ru.belnolor.rating.ui.details.view.AchievementViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The horizontal row of achievements; a click gives the achievement's payload.
 */
class AchievementsAdapter(onItemClick: (payload: Any?) -> Unit) :
    RecyclerAdapterDelegated(AchievementViewDelegate(onItemClick)) {

    fun setItems(items: List<UiData>) = submitItems(items)
}
