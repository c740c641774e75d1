/*
 * Tells DiffUtil how two snapshots of DiffItem lists differ: rows are paired by id, and the
 * contents of paired rows are compared with equals.
 */
package ru.belnolor.registration.ui.form

import androidx.recyclerview.widget.DiffUtil
import ru.belnolor.registration.domain.entity.DiffItem
import ru.belnolor.registration.domain.entity.FieldItem

internal class DiffCallback(
    private var oldList: List<DiffItem>,
    private var newList: List<DiffItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * A SwitchItem is never reported as unchanged, so every update dispatches a change for it and
     * the adapter rebinds it even when it is equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = when (val current = oldList[oldItemPosition]) {
        is FieldItem.SwitchItem -> false
        else -> current == newList[newItemPosition]
    }

}
