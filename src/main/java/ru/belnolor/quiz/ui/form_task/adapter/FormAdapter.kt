/*
 * Recycler adapter of the form grid. Its single FormViewHolder delegate reports the tapped option
 * and its position.
 */
package ru.belnolor.quiz.ui.form_task.adapter

import ru.belnolor.quiz.domain.data.form_task.QuizFormTaskOption
import ru.belnolor.quiz.ui.form_task.view.FormViewHolder
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

internal class FormAdapter(onItemClick: (clickedItem: QuizFormTaskOption, position: Int) -> Unit) :
    RecyclerAdapterDelegated(FormViewHolder(onItemClick))
