package ru.belnolor.components.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import ru.belnolor.components.R
import ru.belnolor.components.databinding.DialogSheetBinding
import ru.belnolor.deli_components.dialog.DeliBaseDialog
import ru.belnolor.deli_components.dialog.extensions.viewBinding
import ru.belnolor.util.android.data.DialogPeekType
import ru.belnolor.util.android.utils.recycler.ElementDelegate

/**
 * Bottom sheet dialog whose theme can be overridden per instance.
 */
class SheetDialog(
    context: Context,
    viewDelegates: List<ElementDelegate<*, *>>,
    viewDecorators: List<ItemDecoration>,
    isCancelable: Boolean,
    peekType: DialogPeekType = DialogPeekType.Wrap,
    theme: Int? = R.style.SheetDialogTheme,
) : DeliBaseDialog(
    context = context,
    isCancelable = isCancelable,
    viewDelegates = viewDelegates,
    viewDecorators = viewDecorators,
    peekType = peekType,
    style = theme ?: R.style.SheetDialogTheme,
) {

    override val layoutRes: Int get() = R.layout.dialog_sheet

    private val viewBinding by viewBinding { DialogSheetBinding.bind(it.contentView) }

    override val toggleableView: View get() = viewBinding.content

    override val recyclerView: RecyclerView get() = viewBinding.recycler

    override val peekHeightRes: Int get() = R.drawable.bg_dialog_sheet
}
