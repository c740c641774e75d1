/*
 * Bottom-sheet dialog base that lists UiData items in a RecyclerView supplied by the subclass.
 * Each item is rendered through the AdapterDelegate list given to the constructor, and the given
 * item decorations are added to the list. Construction inflates the subclass layout and installs
 * it as content, then onCreate wires the RecyclerView to a lazily built adapter. Items can be
 * pushed before or after showing, because the adapter exists apart from the view. onStart and
 * onStop move a DeliDialogLifecycleOwner from created to destroyed, so each showing gets its own
 * lifecycle.
 */
package ru.belnolor.deli_components.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.belnolor.util.android.data.DialogPeekType
import ru.belnolor.util.android.extensions.applyPeekType
import ru.belnolor.util.android.extensions.compose.findActivity
import ru.belnolor.util.android.extensions.setBottomSheetBackground
import ru.belnolor.util.android.extensions.setClickableState
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.UiData

abstract class DeliBaseDialog(
    context: Context,
    isCancelable: Boolean,
    private val viewDelegates: List<AdapterDelegate>,
    private val viewDecorators: List<RecyclerView.ItemDecoration>,
    peekType: DialogPeekType,

    @StyleRes
    theme: Int,
) : BottomSheetDialog(context, theme) {

    /**
     * Inflated while the base constructor runs, before the init block uses it. Kotlin runs
     * superclass initializers before subclass property initializers, so an override of
     * getLayoutRes that reads subclass properties sees them uninitialized.
     */
    private val contentView: View = View.inflate(context, getLayoutRes(), null)

    abstract fun getRecyclerView(): RecyclerView

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun getPeekHeightRes(): Int

    open fun getToggleableView(): View? = null

    /**
     * Lazy, so the adapter is built on first use. That may be setItems before showing, or onCreate
     * attaching it to the list, and both share the same instance.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Valid only once contentView has a parent, as it does after setContentView in init. The cast
     * to non-null View throws if the parent is null.
     */
    protected fun getContentParent() = contentView.parent as View

    fun getContentView(): View {
        return contentView
    }

    fun setItems(data: List<UiData>) {
        adapter.setItems(data)
    }

    fun setTargetClickable(clickable: Boolean) {
        getToggleableView()?.setClickableState(clickable)
    }

    fun setItemsAndShow(data: List<UiData>) {
        setItems(data)
        show()
    }

    fun updateItem(item: UiData) {
        adapter.updateItem(item)
    }

    init {
        setContentView(contentView)
        setCancelable(isCancelable)
        setBottomSheetBackground(getPeekHeightRes())
        applyPeekType(peekType)
    }

    /**
     * Runs on the first show, after init. It sets a vertical LinearLayoutManager, the shared
     * adapter and each decorator in list order, then makes the toggleable view clickable if a
     * subclass supplies one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getRecyclerView().apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DeliBaseDialog.adapter
            viewDecorators.forEach { decorator -> addItemDecoration(decorator) }
        }
        setTargetClickable(true)
    }

    override fun onStart() {
        super.onStart()
        // A show followed by a dismiss moves the owner to CREATED and then DESTROYED.
        lifecycleOwner.dispatchCreate()
    }

    override fun onStop() {
        super.onStop()
        // After destroy the owner drops its registry, so observers must be added again for the
        // next showing.
        lifecycleOwner.dispatchDestroy()
    }

    override fun show() {
        // Skip showing while the hosting activity is finishing
        val ownerActivity = context.findActivity()
        // A context with no Activity behind it always shows.
        if (ownerActivity == null || !ownerActivity.isFinishing) {
            super.show()
        }
    }

    internal val lifecycleOwner by lazy { createLifecycleOwner() }

    fun getLifecycleOwner(): DeliDialogLifecycleOwner {
        return lifecycleOwner
    }

    private fun DeliBaseDialog.createAdapter(): DeliDialogAdapter {
        return DeliDialogAdapter(viewDelegates)
    }

    private fun createLifecycleOwner(): DeliDialogLifecycleOwner {
        return DeliDialogLifecycleOwner()
    }
}
