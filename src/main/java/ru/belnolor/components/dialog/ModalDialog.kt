package ru.belnolor.components.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import ru.belnolor.components.R
import ru.belnolor.components.databinding.DialogModalBinding
import ru.belnolor.deli_components.dialog.DeliBaseDialog
import ru.belnolor.deli_components.dialog.extensions.viewBinding
import ru.belnolor.util.android.data.DialogPeekType
import ru.belnolor.util.android.utils.recycler.ElementDelegate

/**
 * Always uses ModalDialogTheme; unlike SheetDialog, callers cannot pass another theme.
 */
class ModalDialog(
    context: Context,
    viewDelegates: List<ElementDelegate<*, *>>,
    viewDecorators: List<ItemDecoration>,
    isCancelable: Boolean,
    peekType: DialogPeekType = DialogPeekType.Wrap,
) : DeliBaseDialog(
    context = context,
    isCancelable = isCancelable,
    viewDelegates = viewDelegates,
    viewDecorators = viewDecorators,
    peekType = peekType,
    style = R.style.ModalDialogTheme,
) {

    override val layoutRes: Int get() = R.layout.dialog_modal

    private val viewBinding by viewBinding { DialogModalBinding.bind(it.contentView) }

    override val toggleableView: View get() = viewBinding.content

    override val recyclerView: RecyclerView get() = viewBinding.recycler

    /**
     * 0 is not a valid resource id, so no peek height resource is supplied here.
     */
    override val peekHeightRes: Int get() = 0
}
