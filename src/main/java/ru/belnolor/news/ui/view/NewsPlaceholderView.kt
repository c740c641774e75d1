package ru.belnolor.news.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import ru.belnolor.news.presentation.data.NewsPlaceholderUiData
import ru.belnolor.util.android.extensions.setVisible

/**
 * What stands over the story feed while it has nothing to show: a progress while loading, a
 * message when it is empty; hidden once stories are there.
 */
class NewsPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val text = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progress)
        addView(text)
    }

    fun render(data: NewsPlaceholderUiData) {
        setVisible(data is NewsPlaceholderUiData.Visible)
        if (data is NewsPlaceholderUiData.Visible) {
            progress.setVisible(data.progress)
            text.setVisible(data.message)
            text.text = data.text
        }
    }

    fun setLoading(loading: Boolean) {
        setVisible(loading)
        progress.setVisible(loading)
        text.setVisible(false)
    }
}
