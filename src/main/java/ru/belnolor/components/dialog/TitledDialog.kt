/*
 * Sheet-themed dialog with a toolbar above its recycler list, bound through DialogTitledBinding.
 * Construction wires the toolbar's close action to an internal cancel handler and sets up the
 * recycler. Callers then set the toolbar data, the close button, the divider, whether cancel
 * dismisses, and a click listener. The cancel handler reads the last two on each click, so they
 * can be changed at any time.
 */
package ru.belnolor.components.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.databinding.DialogTitledBinding
import ru.belnolor.components.view.extensions.bindToolbarData
import ru.belnolor.deli_components.dialog.DeliBaseDialog
import ru.belnolor.deli_components.dialog.extensions.viewBinding
import ru.belnolor.util.android.data.DialogPeekType
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setupRecyclerView
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

class TitledDialog(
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
    theme = R.style.SheetDialogTheme
) {

    private val viewBinding by viewBinding { DialogTitledBinding.bind(it.getContentView()) }

    override fun getLayoutRes(): Int = R.layout.dialog_titled

    override fun getToggleableView(): View = viewBinding.content

    override fun getRecyclerView(): RecyclerView = viewBinding.recycler

    override fun getPeekHeightRes(): Int = R.drawable.bg_dialog_sheet

    private var clickAction: ((ClickData) -> Unit)? = null

    private var dismissOnCancel = true

    /**
     * The viewBinding delegate is declared above this block, so it is already set when the block
     * runs.
     */
    init {
        viewBinding.run {
            toolbar.setOnActionCloseClickListener { onCancelClicked() }
            recycler.setupRecyclerView()
        }
    }

    fun setCloseButtonEnabled(enabled: Boolean) =
        viewBinding.toolbar.setActionCloseEnabled(enabled)

    fun setDividerVisible(divider: Boolean) =
        viewBinding.divider.setVisible(divider)

    fun setDismissOnCancel(dismiss: Boolean) {
        dismissOnCancel = dismiss
    }

    fun setToolbarData(data: ToolbarUiData) =
        viewBinding.toolbar.bindToolbarData(data)

    /**
     * Dismisses only while dismissOnCancel is true, which is its default, and then always reports
     * ClickData("cancel") to the listener, so the listener hears cancels even when the dialog
     * stays open. With no listener set, nothing is reported.
     */
    private fun onCancelClicked() {
        if (dismissOnCancel) {
            dismiss()
        }
        clickAction?.invoke(ClickData("cancel"))
    }

    /**
     * Replaces any earlier listener, and null stops cancel reports.
     */
    fun setClickAction(clickAction: ((ClickData) -> Unit)?) {
        this.clickAction = clickAction
    }
}
