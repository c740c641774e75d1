/*
 * Concrete dialog that fills the base dialog's hooks with the modal layout, theme and views. It
 * binds the content view through DialogModalBinding and returns that binding's content and
 * recycler views. Delegates, decorations, the cancel flag and the peek type, Wrap by default, pass
 * straight to the base constructor.
 */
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
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

class ModalDialog(
    context: Context,
    viewDelegates: List<AdapterDelegate>,
    viewDecorators: List<ItemDecoration>,
    isCancelable: Boolean,
    peekType: DialogPeekType = DialogPeekType.Wrap,
) : DeliBaseDialog(
    context = context,
    isCancelable = isCancelable,
    viewDelegates = viewDelegates,
    viewDecorators = viewDecorators,
    peekType = peekType,
    theme = R.style.ModalDialogTheme,
) {

    override fun getLayoutRes(): Int = R.layout.dialog_modal

    private val viewBinding by viewBinding { DialogModalBinding.bind(it.getContentView()) }

    override fun getToggleableView(): View = viewBinding.content

    override fun getRecyclerView(): RecyclerView = viewBinding.recycler

    /**
     * Returns 0 where the sheet and titled dialogs return a drawable id.
     */
    override fun getPeekHeightRes(): Int = 0
}
