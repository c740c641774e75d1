/*
 * Shows a form as a RecyclerView list of FieldItem rows, with one holder class for each item kind.
 * getItemViewType maps each kind to a number from 1 to 6, onCreateViewHolder inflates the matching
 * layout and wires the holder to the callback properties, and onBindViewHolder fills it.
 * updateItems swaps in new data and lets DiffCallback decide which rows change.
 */
package ru.belnolor.registration.ui.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.registration.R
import ru.belnolor.registration.domain.entity.DiffItem
import ru.belnolor.registration.domain.entity.FieldItem
import ru.belnolor.registration.ui.form.holders.ChoiceFieldHolder
import ru.belnolor.registration.ui.form.holders.EdittextHolder
import ru.belnolor.registration.ui.form.holders.EdittextWithCounterHolder
import ru.belnolor.registration.ui.form.holders.LinkFieldHolder
import ru.belnolor.registration.ui.form.holders.SwitchFieldHolder
import ru.belnolor.registration.ui.form.holders.TextHolder

internal class FieldsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each callback defaults to a no-op from the end of this file. onTextChanged,
     * onCounterChanged, onDone, onTextClick and onSelect are handed to holders as values when they
     * are created, so reassigning them later does not reach existing rows. onItemAction and
     * onSwitchChanged are read through lambdas at each call.
     */
    var onTextChanged: (fieldId: String, value: Any?) -> Unit = ::ignoreText

    var onCounterChanged: (fieldId: String, value: Any?) -> Unit = ::ignoreTextWithCounter

    var onItemAction: (itemId: String, data: Any?) -> Unit = ::ignoreItemAction

    var onSwitchChanged: (id: String, isDisabled: Boolean) -> Unit = ::ignoreSwitch

    var onTextClick: (itemId: String) -> Unit = ::ignoreTextClick

    var onDone: () -> Unit = ::ignoreDone

    var onSelect: (itemId: String) -> Unit = ::ignoreSelect

    /**
     * This list is private and is replaced only in updateItems, so positions index the list that
     * was last dispatched to RecyclerView.
     */
    private val items = mutableListOf<FieldItem>()

    override fun getItemCount(): Int = items.size

    /**
     * These numbers must match the branches in onCreateViewHolder. Because the when is exhaustive,
     * a new FieldItem kind will not compile until it is given a number here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FieldItem.EditTextItem -> 1

        is FieldItem.ChoiceItem -> 2

        is FieldItem.LinkItem -> 3

        is FieldItem.SwitchItem -> 4

        is FieldItem.TextItem -> 5

        is FieldItem.EditTextWithCounterItem -> 6
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Binds only when both the holder and the item are of the matching kind
        when {
            holder is EdittextHolder && item is FieldItem.EditTextItem -> holder.bind(item)

            holder is ChoiceFieldHolder && item is FieldItem.ChoiceItem -> holder.bind(item)

            holder is LinkFieldHolder && item is FieldItem.LinkItem -> holder.bind(item)

            holder is SwitchFieldHolder && item is FieldItem.SwitchItem -> holder.bind(item)

            holder is TextHolder && item is FieldItem.TextItem -> holder.bind(item)

            holder is EdittextWithCounterHolder && item is FieldItem.EditTextWithCounterItem -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        val inflate = { layoutId: Int -> inflater.inflate(layoutId, parent, false) }
        // Any number outside 1 to 6 throws UnsupportedOperationException naming the view type.
        return when (viewType) {
            1 -> {
                // Focus changes go to onTextChanged, and value changes go to onCounterChanged, the
                // same callback the counter field uses.
                EdittextHolder(
                    itemView = inflate(R.layout.b),
                    onChangeFocus = onTextChanged,
                    onChangeValue = onCounterChanged,
                    onCloseKeyboard = onDone
                )
            }

            2 -> {
                ChoiceFieldHolder(
                    itemView = inflate(R.layout.e),
                    onOpenClick = { id, data -> onItemAction(id.orEmpty(), data) },
                    onOpenHelpInfo = onSelect,
                )
            }

            3 -> {
                LinkFieldHolder(
                    itemView = inflate(R.layout.d),
                    onOpenClick = { id, data -> onItemAction(id.orEmpty(), data) }
                )
            }

            4 -> {
                SwitchFieldHolder(
                    itemView = inflate(R.layout.f),
                    onSwitch = { id, isChecked -> onSwitchChanged(id.orEmpty(), isChecked) },
                    onOpenHelpInfo = onSelect,
                    onOpenClick = { id, data -> onItemAction(id.orEmpty(), data) }
                )
            }
            5 -> {
                TextHolder(
                    itemView = inflate(R.layout.g),
                    onOpen = onTextClick,
                    onOpenHelpInfo = onSelect
                )
            }
            6 -> {
                EdittextWithCounterHolder(
                    itemView = inflate(R.layout.c),
                    onChangeValue = onCounterChanged
                )
            }
            else -> throw UnsupportedOperationException("ViewType $viewType doesn't exist")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun updateItems(newData: List<FieldItem>) {
        // The unchecked cast lets DiffCallback compare ids. DiffCallback holds this items list by
        // reference, not a copy, so the diff must be computed before the list is cleared.
        val diffCallback = DiffCallback(items, newData as List<DiffItem>)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        items.addAll(newData)
        // Updates are dispatched after the new data is in place, so rebinding reads the new list.
        // For example, old [a, b] and new [b] give one removal at position 0.
        diffResult.dispatchUpdatesTo(this)
    }

    companion object
}

/**
 * These are the no-op defaults for the callbacks. The suppressions silence warnings about
 * parameters that exist only to fit the function types.
 */
private fun ignoreText(@Suppress("UNUSED_PARAMETER") itemId: String, @Suppress("UNUSED_PARAMETER") value: Any?) = Unit

private fun ignoreTextWithCounter(@Suppress("UNUSED_PARAMETER") itemId: String, @Suppress("UNUSED_PARAMETER") value: Any?) = Unit

private fun ignoreDone() = Unit

private fun ignoreTextClick(@Suppress("UNUSED_PARAMETER") itemId: String) = Unit

private fun ignoreItemAction(@Suppress("UNUSED_PARAMETER") itemId: String, @Suppress("UNUSED_PARAMETER") value: Any?) = Unit

private fun ignoreSelect(@Suppress("UNUSED_PARAMETER") itemId: String) = Unit

private fun ignoreSwitch(@Suppress("UNUSED_PARAMETER") itemId: String, @Suppress("UNUSED_PARAMETER") isDisabled: Boolean) = Unit
