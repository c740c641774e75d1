/*
 * Shows the achievements of a RatingAchievementsUiData item as a horizontal RecyclerView inside
 * one row of the outer list. Each holder gets its own AchievementsAdapter wired to the delegate's
 * click callback. init sets up the layout manager, adapter and spacing once, and bind only
 * replaces the adapter's items.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewRatingAchievementsBinding
import ru.belnolor.rating.presentation.details.data.ui.RatingAchievementsUiData
import ru.belnolor.rating.ui.details.adapter.AchievementsAdapter
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class RatingAchievementsViewDelegate(
    private val onAchievementClick: (Any?) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is RatingAchievementsUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_rating_achievements) {

        private val binding by viewBinding(ViewRatingAchievementsBinding::bind)
        /**
         * Created on first access in init; as an inner class the holder can read the delegate's
         * onAchievementClick.
         */
        private val achievementsAdapter by lazy { AchievementsAdapter(onAchievementClick) }

        /**
         * Runs once per created holder, so the decoration is added once; adding it in bind would
         * stack spacing on every rebind.
         */
        init {
            binding.achievementsList.apply {
                layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
                adapter = achievementsAdapter

                val spacing = parent.context.resources
                    .getDimensionPixelSize(R.dimen.achievements_item_spacing)
                // The first item gets achievements_start_spacing as firstLeft, and one
                // achievements_item_spacing value serves as both eachHorizontal and eachBottom.
                addItemDecoration(
                    ItemSpacingDecorator(
                        firstLeft = parent.context.resources.getDimensionPixelSize(R.dimen.achievements_start_spacing),
                        eachHorizontal = spacing,
                        eachBottom = spacing,
                    )
                )
            }
        }

        override fun bind(data: UiData) {
            data as RatingAchievementsUiData

            achievementsAdapter.setItems(data.achievements)
        }
    }
}
