/*
 * Shows a progress bar placeholder for ProgressBarUiData items. The holder only inflates
 * view_progress_bar and has no data to bind, so every instance looks the same.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.ProgressBarUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Заглушка - прогресс бар
 */
class ProgressBarViewDelegate : AdapterDelegate {

    /**
     * Matching is by type alone, so any ProgressBarUiData instance gets this same layout.
     */
    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ProgressBarUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_progress_bar) {

        // Прогресс бару нечего привязывать
        override fun bind(data: UiData) {}
    }
}
