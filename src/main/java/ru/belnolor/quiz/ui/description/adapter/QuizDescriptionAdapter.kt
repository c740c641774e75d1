/*
 * Recycler adapter of the description screen. It draws spaces, images, bold text and plain text
 * through one delegate each, and setItems replaces the whole list with the given items.
 */
package ru.belnolor.quiz.ui.description.adapter

import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.quiz.ui.description.view.BoldTextViewHolderDelegate
import ru.belnolor.quiz.ui.description.view.ImageViewHolderDelegate
import ru.belnolor.quiz.ui.description.view.TextViewHolderDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

class QuizDescriptionAdapter : RecyclerAdapterDelegated(
    SpaceViewDelegate(),
    ImageViewHolderDelegate(),
    BoldTextViewHolderDelegate(),
    TextViewHolderDelegate(),
) {
    fun setItems(items: List<UiData>) = replaceItems(items)
}
