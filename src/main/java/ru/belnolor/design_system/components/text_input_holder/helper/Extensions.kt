/*
 * Looks through the RecyclerView's currently attached item views for a direct child that is a
 * TextInputHolder with the given inputId. Only one level below each item's root is searched, and
 * only when that root is a ViewGroup.
 */
package ru.belnolor.design_system.components.text_input_holder.helper

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.components.text_input_holder.TextInputHolder

internal fun RecyclerView.findEditTextById(id: String): AppCompatEditText? {
    var result: TextInputHolder? = null

    // The last item holding a matching input wins
    children
        .forEach { child ->
            getChildViewHolder(child)
                .itemView
                .run { this as? ViewGroup }
                ?.children
                ?.find { it is TextInputHolder && it.inputId == id }
                ?.let { childOfChild -> result = childOfChild as TextInputHolder }
        }

    // Null when no attached item matched; otherwise vInput is invoked to get the edit text.
    return result?.vInput?.invoke()
}
