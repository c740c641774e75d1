/*
 * Turns QuizColoredButtonUiData items into buttons in a delegate-driven list: bind sets the button
 * text and wires a throttled click that passes the item's key to clickAction, so the owner reacts
 * by key rather than by position.
 */
package ru.belnolor.quiz.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.ViewQuizColoredButtonBinding
import ru.belnolor.quiz.presentation.QuizColoredButtonUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class QuizColoredButtonViewDelegate(
    val clickAction: (key: String) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is QuizColoredButtonUiData

    /**
     * Returns the concrete ViewHolder instead of BaseViewHolder, which Kotlin allows as a
     * covariant override of the delegate's method.
     */
    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_quiz_colored_button) {

        private val viewBinding: ViewQuizColoredButtonBinding by viewBinding(ViewQuizColoredButtonBinding::bind)

        override fun bind(data: UiData) {
            val answer = data as QuizColoredButtonUiData
            with(viewBinding.button) {
                text = answer.text
                onThrottledClick {
                    clickAction(answer.key)
                }
            }
        }
    }
}
