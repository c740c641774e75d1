/*
 * Sheet-styled dialog that fills the base dialog's hooks with the sheet layout and binds it
 * through DialogSheetBinding, returning that binding's content and recycler views. Delegates,
 * decorations, the cancel flag and the peek type pass straight to the base constructor.
 */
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
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

/**
 * Unlike the other dialogs, this one lets the caller choose the theme, and passing null falls back
 * to SheetDialogTheme, the same as the default.
 */
class SheetDialog(
    context: Context,
    viewDelegates: List<AdapterDelegate>,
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
    theme = theme ?: R.style.SheetDialogTheme,
) {

    override fun getLayoutRes(): Int = R.layout.dialog_sheet

    private val viewBinding by viewBinding { DialogSheetBinding.bind(it.getContentView()) }

    override fun getToggleableView(): View = viewBinding.content

    override fun getRecyclerView(): RecyclerView = viewBinding.recycler

    /**
     * Returns the bg_dialog_sheet drawable id, the same one TitledDialog returns.
     */
    override fun getPeekHeightRes(): Int = R.drawable.bg_dialog_sheet
}
