/*
 * Contract for anything that can supply one RecyclerView item decoration on request.
 */
package ru.belnolor.components.decoration

import androidx.recyclerview.widget.RecyclerView

interface DialogDecoratorProvider {
    fun getItemDecoration(): RecyclerView.ItemDecoration
}
